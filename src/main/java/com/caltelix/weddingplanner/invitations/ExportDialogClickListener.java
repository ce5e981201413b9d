/*
 * Marks in user preferences that the user has been notified, whichever dialog button is pressed,
 * using the owning dialog's activity as context.
 */
package com.caltelix.weddingplanner.invitations;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.prefs.UserPrefs;

class ExportDialogClickListener implements DialogInterface.OnClickListener {
	final NewInvitationDialog fragment;

	ExportDialogClickListener(NewInvitationDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new UserPrefs(fragment.getActivity()).setUserNotified(true);
	}
}
