/*
 * Save button handler that runs the category dialog's saveCategory, which checks the input and may
 * leave the dialog open.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final AddBudgetCategoryDialog dialog;

	SaveClickListener(AddBudgetCategoryDialog addBudgetCategoryDialog) {
		this.dialog = addBudgetCategoryDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.saveCategory();
	}
}
