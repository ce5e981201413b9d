/*
 * Handles a tap on a filter row; a tap on the filter already selected is ignored.
 */
package com.caltelix.weddingplanner.rsvp;

import android.view.View;

import com.caltelix.weddingplanner.adapters.FilterSelectListener;

class RsvpFilterSelectListener implements FilterSelectListener {

	final RSVPFilterListFragment fragment;

	RsvpFilterSelectListener(RSVPFilterListFragment uNFilterListFragment) {
		fragment = uNFilterListFragment;
	}

	@Override
	public void onFilterClick(View rsvpFilterView, RsvpFilter rsvpFilterItem) {


		if (fragment.selectedFilter != rsvpFilterItem) {
			// Highlight and reload run before selectedFilter changes, because applyFilterHighlight
			// uses the previous filter to restore its row.
			fragment.applyFilterHighlight(rsvpFilterView,rsvpFilterItem);
			fragment.applyFilter(rsvpFilterItem);
			fragment.selectedFilter = rsvpFilterItem;
		}
	}

}
