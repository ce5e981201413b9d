/*
 * Keeps the owning panel's state in step with its translate animation: ANIMATING while it runs,
 * then READY, with the content hidden after a closing animation before the panel settles.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {

	final Panel panel;

	PanelAnimationListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		panel.state = PanelState.READY;
		if (panel.closing)
			panel.content.setVisibility(View.GONE);
		panel.onSettled();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		panel.state = PanelState.ANIMATING;

	}

}
