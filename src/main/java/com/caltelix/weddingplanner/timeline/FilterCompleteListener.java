/*
 * Passes the number of rows left after an adapter filter run to the viewer fragment's
 * showResultCount.
 */
package com.caltelix.weddingplanner.timeline;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener {
  final TimeLineViewerFragment fragment;

  FilterCompleteListener(TimeLineViewerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFilterComplete(int number) {
    fragment.showResultCount(number);
  }
}
