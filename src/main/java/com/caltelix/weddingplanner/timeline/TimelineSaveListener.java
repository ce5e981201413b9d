/*
 * Forwards each refresh callback's saved-item id and change type to the viewer fragment's
 * onTimelineEdited.
 */
package com.caltelix.weddingplanner.timeline;

import com.caltelix.weddingplanner.util.ChangeType;

class TimelineSaveListener implements TimelineRefreshListener {
  final TimeLineViewerFragment fragment;

  TimelineSaveListener(TimeLineViewerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void refresh(int eventId, ChangeType action) {
    fragment.onTimelineEdited(eventId, action);
  }
}
