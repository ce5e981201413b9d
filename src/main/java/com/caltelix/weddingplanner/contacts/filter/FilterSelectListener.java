/*
 * Passes filter taps from the adapter to the fragment, ignoring a tap on the filter already
 * applied so the list is not reloaded.
 */
package com.caltelix.weddingplanner.contacts.filter;

import android.view.View;

import com.caltelix.weddingplanner.adapters.FilterSelectionListener3;

class FilterSelectListener implements FilterSelectionListener3 {
	final ContactFilterListFragment fragment;

	FilterSelectListener(ContactFilterListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * highlightSelected reads fragment.selectedFilter to reset the old view, so the new filter
	 * must be stored only after it runs.
	 */
	@Override
	public void onFilterSelected(View item, ContactFilter selectedFilter) {
		// check if selected filter is not the previous one;
		// we dont reapply the filter if it is the same as the previous one
		if (fragment.selectedFilter != selectedFilter) {
			//highlight the selected filter
			fragment.highlightSelected(item, selectedFilter);
			//apply the filter
			fragment.applyFilter(selectedFilter);
			//save this filter so we can remove the applied styling
			//when this filter is no longer selected
			fragment.selectedFilter = selectedFilter;
		}
	}
}
