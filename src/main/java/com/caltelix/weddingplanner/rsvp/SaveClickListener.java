package com.caltelix.weddingplanner.rsvp;

import android.view.View;

/**
 * When save is clicked, rsvp data is saved into database, and then rsvp list is refreshed
 */
class SaveClickListener implements View.OnClickListener {
	final OpenRsvpDialogFragment fragment;

	SaveClickListener(OpenRsvpDialogFragment openRsvpDialogFragment) {
		this.fragment = openRsvpDialogFragment;
	}
	
	@Override
	public void onClick(View v) {

		// saveRsvp also notifies the change listener and dismisses the dialog.
		fragment.saveRsvp();

	}

}
