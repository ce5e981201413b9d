/*
 * Places the hue cursor and the saturation/brightness target once the dialog has been laid out,
 * because both positions are computed from measured view sizes.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.ViewTreeObserver;

class ColorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ColorPickerDialog picker;

	ColorLayoutListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onGlobalLayout() {
		
		picker.moveHueCursor();
		picker.moveSatBriTarget();
		// Removes itself so the placement runs only once; later moves come from the touch
		// listeners.
		picker.dialogView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
};
