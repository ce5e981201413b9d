/*
 * Click listener that hands every button press to its expense dialog fragment's saveExpense,
 * keeping no state of its own.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

// Listener that saves the expense
class ActionClickListener implements View.OnClickListener {

	final AddExpenseDialogFragment fragment;

	ActionClickListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.saveExpense();
	}
}
