/*
 * Dismisses the owning timeline dialog on click; nothing is saved before it closes.
 */
package com.caltelix.weddingplanner.timeline;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final AddTimelineDialog host;
	
	CancelClickListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onClick(View v) {
		host.dismiss();
		
	}

}
