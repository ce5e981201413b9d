/*
 * Closes the colour picker when its cancel button is tapped, passing no colour to the picker's
 * listener.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.util.Log;
import android.view.View;

class ColorCancelListener implements View.OnClickListener {

	final ColorPickerDialog picker;

	ColorCancelListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {

		picker.dismiss();
		Log.d("color", "cancel click;;;");
	}
};
