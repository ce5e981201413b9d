/*
 * Runs the add-vendor dialog's validation and save sequence when the save button is clicked.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final AddVendorDialog dialog;
	
	SaveClickListener(AddVendorDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.saveVendor();
	}
}
