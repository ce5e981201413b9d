/*
 * Dialog button handler bound to one expense ID at construction. Whichever button it is attached
 * to, it deletes that expense through the fragment, ignoring the which argument.
 */
package com.caltelix.weddingplanner.budget;

import android.content.DialogInterface;

class DeleteExpenseConfirmListener implements DialogInterface.OnClickListener {

	final BudgetExpenseFragment expenseFragment;
	private final int expenseId;

	DeleteExpenseConfirmListener(BudgetExpenseFragment budgetExpenseFragment,
			int expenseId) {
		this.expenseFragment = budgetExpenseFragment;
		this.expenseId = expenseId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		expenseFragment.deleteExpense(expenseId);
	}
}
