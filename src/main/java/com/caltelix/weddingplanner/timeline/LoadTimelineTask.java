/*
 * Loads grouped timelines for the viewer fragment off the main thread, then shows them.
 * onPreExecute shows the progress bar and hides the list. doInBackground reads the grouped
 * timelines for the host activity's selected timeline, filtered by the first bean's note and name,
 * regroups them, and builds an adapter when none exists or a reload is forced. onPostExecute
 * either attaches that new adapter or, when it reuses the old one, closes the search bar and swaps
 * in the new items.
 */
package com.caltelix.weddingplanner.timeline;

import android.os.AsyncTask;
import android.view.View;

import com.caltelix.weddingplanner.adapters.TimelineAdapter;
import com.caltelix.weddingplanner.beans.BudgetSummaryBean;

class LoadTimelineTask extends AsyncTask<BudgetSummaryBean, Object, Boolean> {
  final TimeLineViewerFragment fragment;
  boolean forceReload;

  public LoadTimelineTask(TimeLineViewerFragment fragment, boolean forceReload) {
    this.fragment = fragment;
    this.forceReload = forceReload;
  }

  @Override
  protected void onPreExecute() {
    fragment.progressBar.setVisibility(View.VISIBLE);
    fragment.listView.setVisibility(View.INVISIBLE);
  }

  protected Boolean loadAdapterData(BudgetSummaryBean... params) {
    boolean newAdapter = false;
    String selectedTimeline = ((TimeLineActivity)fragment.getActivity()).selectedTimeline;
    BudgetSummaryBean budgetSummaryBean = params[0];
    fragment.timelinesByName = fragment.timelineStore.loadGroupedTimelines(selectedTimeline, budgetSummaryBean.getNote(), budgetSummaryBean.getName());
    fragment.regroupTimelines();
    // The adapter is built over fragment.timelines, the list that regroupTimelines has just
    // rebuilt.
    if (fragment.timelineAdapter == null || forceReload) {
      newAdapter = true;
      fragment.timelineAdapter = new TimelineAdapter(this.fragment.getActivity(), 0, fragment.timelines, fragment.searchListener);
    }
    return newAdapter;
  }

  @Override
  protected Boolean doInBackground(BudgetSummaryBean... params) {
    return loadAdapterData(params);
  }

  @Override
  protected void onPostExecute(Boolean isNewAdapter) {
    displayResult(isNewAdapter);
  }

  protected void displayResult(Boolean isNewAdapter) {
    fragment.progressBar.setVisibility(View.INVISIBLE);
    // A new adapter must be attached to the list, while an existing one only takes the new items.
    if(isNewAdapter) {
      fragment.listView.setAdapter(fragment.timelineAdapter);
    } else {
      fragment.searchBar.closeIfOpen();
      fragment.timelineAdapter.setItems(fragment.timelines);
    }

    fragment.listView.setVisibility(View.VISIBLE);
  }
}
