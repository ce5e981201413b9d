/*
 * Runnable that marks the fragment's selected group as expanded in the adapter and then expands it
 * in the list. Any exception is printed instead of thrown.
 */
package com.caltelix.weddingplanner.budget;

class ExpandGroupRunnable implements Runnable {

	final BudgetCategoryFragment categoryFragment;

	ExpandGroupRunnable(BudgetCategoryFragment budgetCategoryFragment) {
		this.categoryFragment = budgetCategoryFragment;
	}

	@Override
	public void run() {
		try {
			categoryFragment.categoryAdapter
					.setExpandedGroup(categoryFragment.selectedPosition);
			categoryFragment.categoryList
					.expandGroup(categoryFragment.selectedPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
