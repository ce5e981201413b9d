/*
 * Turns a touch on the hue strip into a hue, stores it in the picker's HSV array, then updates the
 * square's hue, the cursor and the new-colour swatch.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {

	final ColorPickerDialog picker;

	HueTouchListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean touched = false;

		// Down, move and up all update the hue, so a tap with no drag still picks a colour;
		// returning true keeps the rest of the gesture coming here.
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP) {

			float y = event.getY();
			if (y < 0.f)
				y = 0.f;
			// Clamps y to the strip, keeping it just below the full height so the hue stays above
			// 0.
			if (y > picker.hueView.getMeasuredHeight())
				y = picker.hueView.getMeasuredHeight() - 0.001f;

			// With a strip 300 px tall, y = 150 gives 360 - 1.2 × 150 = 180; y = 0 gives 360,
			// which is folded back to 0.
			float hue = 360.f - 360.f / picker.hueView.getMeasuredHeight() * y;
			if (hue == 360.f)
				hue = 0.f;
			picker.setHue(hue);

			// update view
			picker.satBriView.setHue(picker.getHue());
			picker.moveHueCursor();

			picker.newColorView.setBackgroundColor(picker.getColor());
			touched = true;
		}
		return touched;
	}
};
