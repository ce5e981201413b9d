/*
 * Dialog button handler that deletes the timeline entry at the list position captured when the
 * listener was built, whatever button index was pressed.
 */
package com.caltelix.weddingplanner.timeline;

import android.content.DialogInterface;

class DeleteTimelineItemListener implements DialogInterface.OnClickListener {
  final TimeLineViewerFragment fragment;
  private final int position;

  DeleteTimelineItemListener(TimeLineViewerFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.deleteTimeline(position);
  }
}
