/*
 * Receives the contacts chosen in the selection dialog, stores them on the host dialog and
 * refreshes its attendee text.
 */
package com.caltelix.weddingplanner.timeline;

import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.dialogs.SelectionListener;

class ContactSelectionListener implements SelectionListener {

	final AddTimelineDialog host;
	
	ContactSelectionListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onSelected(Contact2[] selectedContacts) {
		// Flags the attendees for saving before the text refresh.
		host.saveAttendees = true;
		host.attendees = selectedContacts;
		host.updateAttendeesText();	
	}

}
