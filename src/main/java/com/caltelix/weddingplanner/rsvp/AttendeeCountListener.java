/*
 * Forwards attendee count changes from the guest list adapter to the rsvp dialog, which rewrites
 * its attending text; the position is ignored.
 */
package com.caltelix.weddingplanner.rsvp;

import com.caltelix.weddingplanner.adapters.CountChangeListener;

class AttendeeCountListener implements CountChangeListener {

	final OpenRsvpDialogFragment fragment;

	AttendeeCountListener(OpenRsvpDialogFragment openRsvpDialogFragment) {
		fragment = openRsvpDialogFragment;
	}

	@Override
	public void onCountChanged(int position, int count) {

		fragment.updateAttendingCount(count);

	}

}
