/*
 * Opens the contact selection dialog for the host timeline dialog and wires in its attendee
 * listener, so the chosen contacts come back to the host.
 */
package com.caltelix.weddingplanner.timeline;

import android.view.View;

import com.caltelix.weddingplanner.dialogs.ContactSelectDialogFragment;

class ContactPickClickListener implements View.OnClickListener {

	final AddTimelineDialog host;
	
	ContactPickClickListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onClick(View v) {
		
		// With no attendees yet, the picker gets only the listener and type 1; otherwise the
		// current attendees are passed along too.
		ContactSelectDialogFragment dialogFragment
		= (host.attendees == null || host.attendees.length == 0) ? 
				ContactSelectDialogFragment.newInstance(host.attendeeListener, 1) 
		: ContactSelectDialogFragment.newInstance(host.attendeeListener, 1, host.attendees);
		
		dialogFragment.show(host.getFragmentManager(), "select_contact");
		
	}
	
}
