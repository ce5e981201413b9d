/*
 * After a search filter finishes, unchecks the old row, resets selectedPosition to -1 and passes
 * -1 to showEvent, since old positions no longer match the filtered rows.
 */
package com.caltelix.weddingplanner.events;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener {
    final EventsListFragment fragment;

    FilterCompleteListener(EventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterComplete(int count) {
        fragment.eventsList.setItemChecked(fragment.selectedPosition, false);
        fragment.selectedPosition = -1;
        fragment.showEvent(-1);
    }
}
