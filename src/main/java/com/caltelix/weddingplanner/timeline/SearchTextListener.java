/*
 * Connects the search bar to the viewer fragment's timeline adapter. Each text change reruns the
 * adapter's filter and reports the resulting count to the given listener, and closing the bar
 * hides the count; submit and open do nothing.
 */
package com.caltelix.weddingplanner.timeline;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

class SearchTextListener implements SearchListener {
  final TimeLineViewerFragment fragment;
  private final Filter.FilterListener listener;

  SearchTextListener(TimeLineViewerFragment fragment, Filter.FilterListener listener) {
    this.fragment = fragment;
    this.listener = listener;
  }

  @Override
  public void onSubmit(String text) {

  }

  @Override
  public void onTextChanged(String text) {
    fragment.timelineAdapter.getFilter().filter(text, listener);
  }

  @Override
  public void onOpened() {

  }

  @Override
  public void onClosed() {
    fragment.hideResultCount();
  }
}
