/*
 * Click handler that passes the Save button on to saveGift of the AddGiftDialog it was built with.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;

/**
 * Save button of AddGiftDialog.
 */
class SaveClickListener implements View.OnClickListener {
	final AddGiftDialog dialog;

	SaveClickListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.saveGift();
	}
}
