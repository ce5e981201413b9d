/*
 * Tells the static dismiss listener that the options dialog is closing, passing true, and then
 * dismisses the dialog.
 */
package com.caltelix.weddingplanner.options;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	private final OptionsDialog optionsDialog;

	CloseClickListener(OptionsDialog optionsDialog) {
		this.optionsDialog = optionsDialog;
	}

	public void onClick(View view) {
		optionsDialog.closeListener.onDismissRequested(true);
		optionsDialog.dismiss();
	}

}
