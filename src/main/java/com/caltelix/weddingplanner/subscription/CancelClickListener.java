/*
 * Handles the cancel button: hides the soft keyboard, closes the dialog, then reports failure
 * through the dialog's shared static listener.
 */
package com.caltelix.weddingplanner.subscription;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {
	final SubscribeDialog dialog;

	CancelClickListener(SubscribeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hideKeyboard();
		dialog.dismiss();
		SubscribeDialog.listener.onSubscribeResult(false);
	}
}
