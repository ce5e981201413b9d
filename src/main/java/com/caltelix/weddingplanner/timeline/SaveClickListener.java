/*
 * Starts the host dialog's save on click; any checks and the storage happen in the host.
 */
package com.caltelix.weddingplanner.timeline;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final AddTimelineDialog host;
	
	SaveClickListener(AddTimelineDialog addTimelineDialog) {
		host = addTimelineDialog;
	}

	@Override
	public void onClick(View v) {
		host.saveTimeline();	
	}
	
}
