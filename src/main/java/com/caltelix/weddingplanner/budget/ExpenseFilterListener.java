package com.caltelix.weddingplanner.budget;

import android.widget.Filter;

// Listener to show the filtered results
class ExpenseFilterListener implements Filter.FilterListener {

	final BudgetExpenseFragment expenseFragment;

	ExpenseFilterListener(BudgetExpenseFragment budgetExpenseFragment) {
		this.expenseFragment = budgetExpenseFragment;
	}

	/**
	 * count is the number of rows left after filtering, passed on for display.
	 */
	@Override
	public void onFilterComplete(int count) {
		// Show search result
		expenseFragment.showSearchResultCount(count);
	}
}
