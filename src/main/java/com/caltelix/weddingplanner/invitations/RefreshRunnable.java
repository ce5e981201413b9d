/*
 * Runnable that shows the dialog's tips dialog when run.
 */
package com.caltelix.weddingplanner.invitations;

class RefreshRunnable implements Runnable {

	final NewInvitationDialog fragment;
	
	RefreshRunnable(NewInvitationDialog newInvitationDialog) {
		fragment = newInvitationDialog;
	}

	@Override
	public void run() {
		fragment.showTipsDialog();
	}

}
