/*
 * Raises the panel when raiseOnTouch is set, and posts its settleRunnable to the view's message
 * queue when shouldSettle() says so.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.View;

class PanelClickListener implements View.OnClickListener {

	final Panel panel;

	PanelClickListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View arg0) {

		if (panel.raiseOnTouch)
			panel.bringToFront();
		if (panel.shouldSettle())
			panel.post(panel.settleRunnable);
	}
}
