/*
 * Confirm handler that wipes all categories and expenses, reloads the category list, and then
 * clears the list in the expense fragment found by id in the same fragment manager.
 */
package com.caltelix.weddingplanner.budget;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.R;

class ResetBudgetListener implements DialogInterface.OnClickListener {
	final BudgetCategoryFragment fragment;
	ResetBudgetListener(BudgetCategoryFragment budgetCategoryFragment) {
		this.fragment = budgetCategoryFragment;
		}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// call delete budget
		fragment.budgetStore.deleteAllBudgets();
		fragment.loadCategories(true);
		
		BudgetExpenseFragment expenseFragment = 
				(BudgetExpenseFragment) fragment.getFragmentManager().findFragmentById(R.id.budget_expense_fragment);
		expenseFragment.resetList();
		
	}

}
