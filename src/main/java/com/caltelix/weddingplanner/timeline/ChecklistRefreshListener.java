/*
 * Reloads the viewer fragment's timelines when a checklist toggle callback reports true; a false
 * value is ignored.
 */
package com.caltelix.weddingplanner.timeline;

import com.caltelix.weddingplanner.checklist.ToggleCallback;

class ChecklistRefreshListener implements ToggleCallback {
  final TimeLineViewerFragment fragment;

  ChecklistRefreshListener(TimeLineViewerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onValueChanged(boolean bool) {
    if(bool) fragment.refreshTimelines();
  }
}
