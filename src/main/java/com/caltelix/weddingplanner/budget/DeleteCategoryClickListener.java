/*
 * Click handler that does nothing unless a category is selected (position not -1). When one is, it
 * turns the fragment's total on and selects the summary category by its ID.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

class DeleteCategoryClickListener implements View.OnClickListener {

	final BudgetCategoryFragment categoryFragment;

	DeleteCategoryClickListener(BudgetCategoryFragment budgetCategoryFragment) {
		this.categoryFragment = budgetCategoryFragment;
	}

	@Override
	public void onClick(View v) {
		if (categoryFragment.selectedPosition != -1) {
			categoryFragment.setTotalActivated(true);
			categoryFragment.selectExpense(categoryFragment.summaryCategory
					.getId());
		}
	}
}
