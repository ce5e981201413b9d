/*
 * Click handler that dismisses the AddGiftDialog it was built with, so nothing entered is saved.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;

/**
 * Cancel button of AddGiftDialog: closes it without saving.
 */
class CancelClickListener implements View.OnClickListener {
	final AddGiftDialog dialog;

	CancelClickListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
