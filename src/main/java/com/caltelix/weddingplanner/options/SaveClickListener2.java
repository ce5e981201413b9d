/*
 * Save-button listener for the etiquette view that asks the panel to store the chosen envelope
 * preference.
 */
package com.caltelix.weddingplanner.options;

import android.view.View;

class SaveClickListener2 implements View.OnClickListener {
	final SelectedOptionPanel controller;

	SaveClickListener2(SelectedOptionPanel controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.savePreference();
	}
}
