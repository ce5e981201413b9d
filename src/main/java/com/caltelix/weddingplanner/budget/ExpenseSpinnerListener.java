/*
 * Spinner handler that records the chosen filter position. When the fragment's filterItems list is
 * not empty, it takes that filter's name from the list, then reapplies the search with the current
 * filter.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;
import android.widget.AdapterView;

import com.caltelix.weddingplanner.beans.BudgetSummaryBean;

// Listener for expense spinner selection
class ExpenseSpinnerListener implements AdapterView.OnItemSelectedListener {

	final BudgetExpenseFragment expenseFragment;

	ExpenseSpinnerListener(BudgetExpenseFragment budgetExpenseFragment) {
		this.expenseFragment = budgetExpenseFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> spinnerView, View view,
			int position, long id) {
		expenseFragment.selectedFilterPosition = position;
		// With an empty list, currentFilter keeps its previous value, but applySearch still runs
		// with it.
		if (expenseFragment.filterItems.size() > 0) {
			BudgetSummaryBean filterBean = (BudgetSummaryBean) expenseFragment.filterItems
					.get(position);
			expenseFragment.currentFilter = filterBean.getName();
		}
		expenseFragment.applySearch(expenseFragment.currentFilter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
