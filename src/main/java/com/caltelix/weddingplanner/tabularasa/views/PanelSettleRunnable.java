package com.caltelix.weddingplanner.tabularasa.views;

import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Settles the panel after a drag or fling: it picks the start and end offsets, then either
 * finishes at once or starts a translate animation.
 */
class PanelSettleRunnable implements Runnable {
	final Panel panel;

	PanelSettleRunnable(Panel panel) {
		this.panel = panel;
	}

	public void run() {
		if (panel.state == PanelState.FLYING) {
			// After a fling, a positive velocity opens the panel at positions 0 and 2 and closes
			// it at any other position.
			panel.closing = (panel.position == 0 || panel.position == 2) ^ panel.velocity > 0;
			Log.d("Panel", "1> " + panel.closing);

		}
		int fromXDelta = 0;
		int fromYDelta = 0;
		int toXDelta = 0;
		int toYDelta = 0;
		int animationDuration;

		// Orientation 1 moves along Y using contentHeight; any other orientation moves along X
		// using contentWidth.
		if (panel.orientation == 1) {
			int bounds = panel.contentHeight;
			if (panel.closing) {
				fromYDelta = 0;
				toYDelta = panel.position == 0 ? -bounds : bounds;
			} else {
				fromYDelta = panel.position == 0 ? -bounds : bounds;
				toYDelta = 0;
			}
			Log.d("Panel", "2> fromYDelta : " + fromYDelta + " toYDelta: "
					+ toYDelta);

			// Example: bounds 300, closing from 0 to -300, trackY -100 gives 100 < 200, so the
			// panel springs back to 0.
			if (panel.state == PanelState.TRACKING) {
				// so that if we had a partial swipe but then let go we end up
				// where we started
				if (Math.abs(panel.trackY - fromYDelta) < Math.abs(panel.trackY
						- toYDelta)) {
					// the handle was moved less that half way, so put it back
					// to the start
					panel.closing = !panel.closing;
					toYDelta = fromYDelta;
				}
				// Starting from the tracked offset keeps the panel from jumping back to the end of
				// the range before animating.
				fromYDelta = (int) panel.trackY;
			} else if (panel.state == PanelState.FLYING) {
				fromYDelta = (int) panel.trackY;
			}

			if (panel.state == PanelState.FLYING && panel.linearFlying) {
				// Duration follows the fling speed. For example, 300 px at 1500 px/s gives 200 ms,
				// and it is never shorter than 20 ms.
				animationDuration = Math.max(20, (int) (1000 * Math
						.abs((float) (toYDelta - fromYDelta) / panel.velocity)));
			} else {
				// Scales duration by the share of the range left to travel. For example, duration
				// 600 and 150 of 300 px gives 300 ms. This needs non-zero bounds.
				animationDuration = panel.duration * Math.abs(toYDelta - fromYDelta) / bounds;
			}
		} else {
			int bounds = panel.contentWidth;
			if (panel.closing) {
				fromXDelta = 0;
				toXDelta = panel.position == 2 ? -bounds : bounds;
			} else {
				fromXDelta = panel.position == 2 ? -bounds : bounds;
				toXDelta = 0;
			}

			if (panel.state == PanelState.TRACKING) {
				// so that if we had a partial swipe but then let go we end up
				// where we started
				if (Math.abs(panel.trackX - fromXDelta) < Math.abs(panel.trackX
						- toXDelta)) {
					// the handle was moved less that half way, so put it back
					// to the start
					panel.closing = !panel.closing;
					toXDelta = fromXDelta;
				}
				fromXDelta = (int) panel.trackX;
			} else if (panel.state == PanelState.FLYING) {
				fromXDelta = (int) panel.trackX;
			}

			if (panel.state == PanelState.FLYING && panel.linearFlying) {
				animationDuration = Math.max(20, (int) (1000 * Math
						.abs((float) (toXDelta - fromXDelta) / panel.velocity)));
			} else {
				animationDuration = panel.duration * Math.abs(toXDelta - fromXDelta) / bounds;
			}
		}
		// The start offsets are already captured, so tracking is cleared before the panel redraws
		// at rest.
		panel.trackX = panel.trackY = 0;
		// Zero distance, such as a release back at the start, settles at once and does the same
		// work as onAnimationEnd.
		if (animationDuration == 0) {
			panel.state = PanelState.READY;
			if (panel.closing)
				panel.content.setVisibility(View.GONE);
			panel.onSettled();
		} else {
			TranslateAnimation anim = new TranslateAnimation(fromXDelta,
					toXDelta, fromYDelta, toYDelta);
			anim.setDuration(animationDuration);
			anim.setAnimationListener(panel.animationListener);
			// A fling runs at constant speed so the velocity-based duration holds; otherwise the
			// panel's interpolator is used, or the default if none is set.
			if (panel.state == PanelState.FLYING && panel.linearFlying) {
				anim.setInterpolator(new LinearInterpolator());
			} else if (panel.interpolator != null) {
				anim.setInterpolator(panel.interpolator);
			}
			panel.startAnimation(anim);
		}
	}
}
