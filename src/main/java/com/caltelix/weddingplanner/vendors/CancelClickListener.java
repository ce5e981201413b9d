/*
 * Closes the vendor dialog on cancel, discarding its input without saving or notifying the
 * listener.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final AddVendorDialog dialog;
	
	CancelClickListener(AddVendorDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
