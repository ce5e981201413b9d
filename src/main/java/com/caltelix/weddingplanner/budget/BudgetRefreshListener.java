/*
 * Dismiss listener that reloads the expense dialog's paid-by choices whenever it is called,
 * whatever the dataChanged flag says.
 */
package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.options.DismissListener;

class BudgetRefreshListener implements DismissListener {

	final AddExpenseDialogFragment fragment;

	BudgetRefreshListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onDismissRequested(boolean dataChanged) {
		fragment.loadPaidBy();
	}
}
