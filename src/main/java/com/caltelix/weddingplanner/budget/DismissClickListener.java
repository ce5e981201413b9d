/*
 * Click handler that closes the expense dialog fragment without saving; it holds no state besides
 * the fragment.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

// Listener that dismisses the dialog
class DismissClickListener implements View.OnClickListener {

	final AddExpenseDialogFragment fragment;

	DismissClickListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
