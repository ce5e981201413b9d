/*
 * Child-row click handler for the category list. It makes the clicked row's group the selected
 * one, refreshing the fragment's selection and the adapter's expanded group only when the group
 * changes.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;
import android.widget.ExpandableListView;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {

	final BudgetCategoryFragment categoryFragment;

	CategoryChildClickListener(BudgetCategoryFragment budgetCategoryFragment) {
		this.categoryFragment = budgetCategoryFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returns true below even when the group is unchanged, so the click always counts as
		// handled.
		if (categoryFragment.selectedPosition != groupPosition) {
			categoryFragment.selectedPosition = groupPosition;
			categoryFragment.updateSelection();

			// Notify adapter
			categoryFragment.categoryAdapter
					.setExpandedGroup(categoryFragment.selectedPosition);
			categoryFragment.categoryAdapter.notifyDataSetChanged();
		}
		return true;
	}
}
