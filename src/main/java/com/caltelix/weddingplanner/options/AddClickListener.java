/*
 * Handles the add-new click by opening the item dialog at position -1, so no existing item is
 * edited.
 */
package com.caltelix.weddingplanner.options;

import android.view.View;

class AddClickListener implements View.OnClickListener {
	private final OptionsDialog optionsDialog;

	AddClickListener(OptionsDialog optionsDialog) {
		this.optionsDialog = optionsDialog;
	}

	public void onClick(View view) {
		optionsDialog.showAddItemDialog(-1);
		
	}

}
