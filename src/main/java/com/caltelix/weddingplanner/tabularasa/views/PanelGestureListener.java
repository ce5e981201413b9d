/*
 * Turns drags and flings on a panel into movement. Scroll distances add up into an offset that is
 * clamped to the content size and stored as the panel's track position. A fling records the
 * velocity along the panel's axis and posts the settle runnable. Each gesture sets the panel state
 * to TRACKING or FLYING, and the settle step reads that state.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PanelGestureListener implements GestureDetector.OnGestureListener {

	final Panel panel;
	/**
	 * Drag total since the last down, reset to zero in onDown.
	 */
	float offsetX, offsetY;

	PanelGestureListener(Panel panel) {
		this.panel = panel;
	}

	public void setOffsets(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	public boolean onDown(MotionEvent e) {
		offsetX = offsetY = 0;
		panel.onGestureDown();
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		panel.state = PanelState.FLYING;
		panel.velocity = panel.orientation == 1 ? vY : vX;
		// settleRunnable handles the logic of whether to open or close
		panel.post(panel.settleRunnable);
		return true;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
		float trackX = 0;
		float trackY = 0;
		panel.state = PanelState.TRACKING;
		if (panel.orientation == 1) {
			offsetY -= dY;
			if (panel.position == 0) {
				// With position 0 and contentHeight 200, an offset of -250 clamps to -200.
				trackY = panel.clamp(offsetY, -panel.contentHeight, 0);
			} else {
				trackY = panel.clamp(offsetY, 0, panel.contentHeight);
			}
		} else {
			offsetX -= dX;
			if (panel.position == 2) {
				trackX = panel.clamp(offsetX, -panel.contentWidth, 0);
			} else {
				trackX = panel.clamp(offsetX, 0, panel.contentWidth);
			}
		}
		if (trackX != panel.trackX || trackY != panel.trackY) {
			panel.trackX = trackX;
			panel.trackY = trackY;
			panel.invalidate();
		}
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
