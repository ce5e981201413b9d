/*
 * Installs a touch listener that lowers a view's alpha on press and restores it on release or
 * cancel.
 */
package com.caltelix.weddingplanner.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: a touched view is dimmed while the finger is down. The listeners return false, so the
 * view's click still fires.
 */
public class TouchEffects {

	private static final float PRESSED_ALPHA = 0.5f;

	/** Dims an image (its drawable and background) while pressed. */
	public static void addImageTouchEffect(View view) {
		// Both methods install the same listener, and setOnTouchListener replaces any listener the
		// view already had.
		view.setOnTouchListener(new DimOnTouch());
	}

	/** Dims a whole view with its children while pressed. */
	public static void addViewTouchEffect(View view) {
		view.setOnTouchListener(new DimOnTouch());
	}

	private static class DimOnTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(PRESSED_ALPHA);
				break;
			case MotionEvent.ACTION_UP:
			// CANCEL restores full alpha when a parent takes over the gesture, for example a
			// scrolling list.
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(1f);
				break;
			default:
				break;
			}
			return false;
		}
	}
}
