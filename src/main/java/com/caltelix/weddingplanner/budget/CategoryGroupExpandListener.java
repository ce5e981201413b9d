/*
 * Group expand handler that records the expanded group as the fragment's selected position and
 * refreshes the selection. It skips both when that group is already selected.
 */
package com.caltelix.weddingplanner.budget;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final BudgetCategoryFragment categoryFragment;

	CategoryGroupExpandListener(BudgetCategoryFragment budgetCategoryFragment) {
		this.categoryFragment = budgetCategoryFragment;
	}

	public void onGroupExpand(int groupPosition) {
		if (categoryFragment.selectedPosition != groupPosition) {
			categoryFragment.selectedPosition = groupPosition;
			categoryFragment.updateSelection();
		}
	}
}
