/*
 * Forwards the submit button's click to the dialog's form validation, which decides whether a
 * subscription task starts.
 */
package com.caltelix.weddingplanner.subscription;

import android.view.View;
import android.view.View.OnClickListener;

class SubmitClickListener implements OnClickListener {
	final SubscribeDialog dialog;

	SubmitClickListener(SubscribeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.submitForm();
	}
}
