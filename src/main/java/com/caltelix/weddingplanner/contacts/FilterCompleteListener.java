package com.caltelix.weddingplanner.contacts;

import android.widget.Filter;

/**
 * Passes the result count of each finished filter run to the viewer fragment's updateFilterCount.
 */
class FilterCompleteListener implements Filter.FilterListener {

    FilterCompleteListener(ContactsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterComplete(int count) {
        fragment.updateFilterCount(count);
    }

    final ContactsViewerFragment fragment;
}
