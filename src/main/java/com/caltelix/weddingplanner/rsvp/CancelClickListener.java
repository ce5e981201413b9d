/*
 * Closes the rsvp dialog without saving when cancel is clicked; edits made in the dialog are not
 * written anywhere.
 */
package com.caltelix.weddingplanner.rsvp;

import android.view.View;

/**
 * When cancel is clicked, dialog is dismissed
 */
class CancelClickListener implements View.OnClickListener {

	final OpenRsvpDialogFragment fragment;

	CancelClickListener(OpenRsvpDialogFragment openRsvpDialogFragment) {

		this.fragment = openRsvpDialogFragment;
	}


	@Override
	public void onClick(View v) {

		fragment.dismiss();

	}

}
