/*
 * Category-saved callback held for the budget activity. On each call it looks up the category
 * fragment by ID in the activity's fragment manager and passes the saved category ID and change
 * type to that fragment's onCategorySaved.
 */
package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.ChangeType;

class ActivityCategoryCallback implements BudgetCategoryCallback {

	final BudgetActivity activity;

	ActivityCategoryCallback(BudgetActivity budgetActivity) {
		this.activity = budgetActivity;
	}

	@Override
	public void categoryChanged(int categoryId, ChangeType changed) {
		BudgetCategoryFragment fragment = (BudgetCategoryFragment) activity
				.getFragmentManager().findFragmentById(
						R.id.budget_category_fragment);
		// The cast and call expect a fragment with that ID to be in the activity's layout when a
		// category is saved.
		fragment.onCategorySaved(categoryId, changed);
	}
}
