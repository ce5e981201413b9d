/*
 * On a dialog click, asks the list fragment's store to delete the timelines matched by the summary
 * bean's note and name, then reloads the fragment's list with false as its load flag.
 */
package com.caltelix.weddingplanner.timeline;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.beans.BudgetSummaryBean;

class DeleteTimelineListener implements DialogInterface.OnClickListener {
  final TimeLineListFragment fragment;
  private final BudgetSummaryBean timeline;

  DeleteTimelineListener(TimeLineListFragment fragment, BudgetSummaryBean timeline) {
    this.fragment = fragment;
    this.timeline = timeline;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.timelineStore.deleteTimelines(timeline.getNote(), timeline.getName());
    fragment.loadTimelines(false);
  }
}
