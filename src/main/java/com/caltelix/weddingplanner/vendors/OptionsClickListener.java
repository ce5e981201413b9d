/*
 * Opens the options dialog for vendor categories on top of the add-vendor dialog, using that
 * dialog's fragment manager. It passes an OptionsCallback that reloads the dialog's spinner when
 * the options dialog closes.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;

import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.options.OptionsDialog;

class OptionsClickListener implements View.OnClickListener {
	final AddVendorDialog dialog;
	
	OptionsClickListener(AddVendorDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		OptionsDialog.newInstance(OptionType.VENDORS, new OptionsCallback(this)).show(dialog.getFragmentManager(), "options_dialog");
	}
}
