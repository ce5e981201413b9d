/*
 * Runs after the list filter finishes. It clears the selection, resets the viewer with -1,
 * schedules the shared scroll runnable 100 ms later, and sets pendingScroll to mark that a scroll
 * is due.
 */
package com.caltelix.weddingplanner.vendors;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener {

    final VendorsListFragment fragment;

    FilterCompleteListener(VendorsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterComplete(int count) {
        VendorsListFragment.handler.postDelayed(fragment.scrollRunnable, 100);
        fragment.selectedIndex = -1;
        fragment.showVendorViewer(-1);
        fragment.pendingScroll = true;
    }
}
