/*
 * Search listener that runs the expense adapter's filter on each text change and on submit,
 * reporting results to the given filter listener. When search closes, it hides the result display;
 * opening does nothing.
 */
package com.caltelix.weddingplanner.budget;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

// Listener for expense searching
class ExpenseSearchListener implements SearchListener {

	final BudgetExpenseFragment expenseFragment;
	private final Filter.FilterListener filterListener;

	ExpenseSearchListener(BudgetExpenseFragment budgetExpenseFragment,
			Filter.FilterListener filterListener) {
		this.expenseFragment = budgetExpenseFragment;
		this.filterListener = filterListener;
	}

	@Override
	public void onOpened() {
		// Nothing to do
	}

	@Override
	public void onSubmit(String query) {
		// Filter.filter runs asynchronously, so the result count arrives later through
		// filterListener.
		expenseFragment.expenseAdapter.getFilter().filter(query, filterListener);
	}

	@Override
	public void onTextChanged(String newText) {
		expenseFragment.expenseAdapter.getFilter().filter(newText, filterListener);
	}

	@Override
	public void onClosed() {
		expenseFragment.hideSearchResult();
	}
}
