/*
 * Keeps the etiquette screen's two envelope radio buttons exclusive: clicking either envelope row
 * or its button checks that button and unchecks the other, and any other view is ignored.
 */
package com.caltelix.weddingplanner.options;

import android.view.View;

import com.caltelix.weddingplanner.R;

class EnvelopeClickListener implements View.OnClickListener {
	final SelectedOptionPanel controller;

	EnvelopeClickListener(SelectedOptionPanel controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();

		if (vId == R.id.etiq_envelope_1 || vId == R.id.etiq_env_radBtn1) {
			controller.envelope1Button.setChecked(true);
			controller.envelope2Button.setChecked(false);
		} else if (vId == R.id.etiq_envelope_2 || vId == R.id.etiq_env_radBtn2) {
			controller.envelope1Button.setChecked(false);
			controller.envelope2Button.setChecked(true);
		}
	}
}
