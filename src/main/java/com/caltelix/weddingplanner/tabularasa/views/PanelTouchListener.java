/*
 * Feeds touches on a panel's handle to the panel's gesture detector, except while the panel is
 * animating. When the content is hidden, the first event after a press sends a one-step offset,
 * scaled by the panel's factors, to the gesture listener. Every later event is then shifted back
 * by that offset. An up event that the detector does not consume posts the settle runnable.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class PanelTouchListener implements View.OnTouchListener {
	
	final Panel panel;
	boolean pressed;
	int offsetX;
	int offsetY;
	
	PanelTouchListener(Panel panel)
	{
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (panel.state == PanelState.ANIMATING) {
			return false;
		}
		int action = event.getAction();
		
		if (action == MotionEvent.ACTION_DOWN) {
			if (panel.raiseOnTouch) {
				panel.bringToFront();
			}
			// Offsets are reset on each press. Only a hidden panel gets a direction: -1 for
			// vertical position 0 or horizontal position 2, and +1 otherwise.
			offsetX = 0;
			offsetY = 0;
			if (panel.content.getVisibility() == View.GONE) {
				if (panel.orientation == LinearLayout.VERTICAL) {
					offsetY =  (panel.position == 0)? -1: 1;
				} else {
					offsetX = (panel.position == 2)? -1: 1;
				}
			}
			pressed = true;
		} else {
			if (pressed) {

				// For example, vertical position 0 with a verticalFactor of 50 hands -50 to the
				// gesture listener; the offset then flips to +50 and is applied to this event and
				// every later one until the next press.
				offsetX *= panel.horizontalFactor;
				offsetY *= panel.verticalFactor;
				
				panel.gestureListener.setOffsets(offsetX,offsetY);
				pressed = false;
				offsetX = -offsetX;
				offsetY = -offsetY;
			}

			// Down events are never shifted.
			event.offsetLocation(offsetX, offsetY);
		}

		if (!panel.gestureDetector.onTouchEvent(event)) {
			if (action == MotionEvent.ACTION_UP) {
				panel.post(panel.settleRunnable);
			}
		}
		// Always returns false, so the view's own touch handling still runs.
		return false;
	}
}
