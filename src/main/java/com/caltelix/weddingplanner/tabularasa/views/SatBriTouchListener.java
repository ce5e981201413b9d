/*
 * Turns a touch on the saturation/brightness square into those two HSV values in the picker, then
 * moves the target marker and repaints the new-colour swatch.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.MotionEvent;
import android.view.View;

class SatBriTouchListener implements View.OnTouchListener {

	final ColorPickerDialog picker;

	SatBriTouchListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean touched = false;

		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP) {

			float x = event.getX();
			float y = event.getY();

			// Clamps the point to the square so both values stay between 0 and 1.
			if (x < 0.f) 
				x = 0.f;
			if (x > picker.satBriView.getMeasuredWidth())
				x = picker.satBriView.getMeasuredWidth();
			if (y < 0.f) 
				y = 0.f;
			if (y > picker.satBriView.getMeasuredHeight())
				y = picker.satBriView.getMeasuredHeight();

			// Saturation grows left to right and brightness falls top to bottom: on a 200×100
			// square, x = 50 and y = 40 give saturation 0.25 and brightness 0.6.
			picker.setSaturation(1.f / picker.satBriView.getMeasuredWidth() * x);
			picker.setBrightness(1.f - (1.f / picker.satBriView.getMeasuredHeight() * y));

			picker.moveSatBriTarget();
			picker.newColorView.setBackgroundColor(picker.getColor());
			touched = true;
		}
		return touched;
	}
};
