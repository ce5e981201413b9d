/*
 * Passes each expense change, with its ID and change type, straight to the expense fragment's
 * onExpenseChanged.
 */
package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.util.ChangeType;

// Forwards expense changes to the fragment
class ExpenseChangeForwarder implements ExpenseChangeCallback {

	final BudgetExpenseFragment expenseFragment;

	ExpenseChangeForwarder(BudgetExpenseFragment budgetExpenseFragment) {
		this.expenseFragment = budgetExpenseFragment;
	}

	@Override
	public void expenseChanged(int categoryId, ChangeType changed) {
		expenseFragment.onExpenseChanged(categoryId, changed);
	}
}
