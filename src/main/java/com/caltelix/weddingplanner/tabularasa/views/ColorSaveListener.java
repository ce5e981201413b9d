/*
 * Reports the picked colour when save is tapped: the picker's static target mode selects which
 * ColorChangeListener setter receives getColor(), and the dialog then closes.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.util.Log;
import android.view.View;

import com.caltelix.weddingplanner.tabularasa.TabularasaConstants;

class ColorSaveListener implements View.OnClickListener {

	final ColorPickerDialog picker;

	ColorSaveListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {

		
		// TABLE_STYLE_5 maps to the border colour and TABLE_STYLE_4 to the shadow colour; any
		// target not listed reports nothing.
		if (picker.target == TabularasaConstants.TABLE_STYLE_1) {
			picker.listener.setFillColor(picker.getColor());
		} else if (picker.target == TabularasaConstants.TABLE_STYLE_2) {
			picker.listener.setStrokeColor(picker.getColor());
		} else if (picker.target == TabularasaConstants.TABLE_STYLE_3) {
			picker.listener.setTextColor(picker.getColor());
		}else if (picker.target == TabularasaConstants.TABLE_STYLE_5) {
			picker.listener.setBorderColor(picker.getColor());
		}else if (picker.target == TabularasaConstants.TABLE_STYLE_4) {
			picker.listener.setShadowColor(picker.getColor());	
		}else if (picker.target == TabularasaConstants.TABLE_STYLE_6) {
			picker.listener.setBackgroundColor(picker.getColor());
		}
		// Dismisses in every case, even when no setter matched.
		picker.dismiss();
		Log.d("color", "save click;;;");
	}
};
