/*
 * Relays a tap on a filter row to CheckListFilterFragment and ignores the filter already active.
 * Highlighting and applying run before the fragment's filter field changes, because
 * highlightSelected recolors the previous filter's row.
 */
package com.caltelix.weddingplanner.checklist;

import android.view.View;

import com.caltelix.weddingplanner.adapters.FilterSelectionListener2;

class FilterSelectListener implements FilterSelectionListener2 {

	final CheckListFilterFragment fragment;

	FilterSelectListener(final CheckListFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFilterSelected(final View v, final TaskFilter selectedFilter) {
		if (fragment.filter != selectedFilter) {
			fragment.highlightSelected(v, selectedFilter);
			fragment.applyFilter(selectedFilter);
			fragment.filter = selectedFilter;
		}
	}
}
