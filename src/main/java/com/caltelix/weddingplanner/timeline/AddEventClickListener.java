/*
 * Opens the add-event dialog on click and passes it the host dialog's event listener, so a newly
 * saved event is reported back to the host dialog.
 */
package com.caltelix.weddingplanner.timeline;

import android.view.View;

import com.caltelix.weddingplanner.events.AddEventDialogFragment;

class AddEventClickListener implements View.OnClickListener {

	final AddTimelineDialog host;
	
	AddEventClickListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onClick(View v) {
		AddEventDialogFragment dialogFragment =
				AddEventDialogFragment.newInstanceWithCallback(host.eventSelectedListener);
		dialogFragment.show(host.getFragmentManager(), "event_dialog");
	}
	
}
