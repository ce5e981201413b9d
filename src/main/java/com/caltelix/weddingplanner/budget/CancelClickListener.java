/*
 * Cancel button handler that closes the category dialog without saving.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final AddBudgetCategoryDialog dialog;

	CancelClickListener(AddBudgetCategoryDialog addBudgetCategoryDialog) {
		dialog = addBudgetCategoryDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
