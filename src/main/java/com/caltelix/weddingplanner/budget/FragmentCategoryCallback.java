/*
 * Category callback that passes the saved category ID and change type straight to the category
 * fragment it was built with.
 */
package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.util.ChangeType;

class FragmentCategoryCallback implements BudgetCategoryCallback {

	final BudgetCategoryFragment categoryFragment;

	FragmentCategoryCallback(BudgetCategoryFragment budgetCategoryFragment) {
		this.categoryFragment = budgetCategoryFragment;
	}

	@Override
	public void categoryChanged(int categoryId, ChangeType changed) {
		categoryFragment.onCategorySaved(categoryId, changed);
	}
}
