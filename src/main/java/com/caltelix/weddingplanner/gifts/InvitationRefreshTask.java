/*
 * Posted with a delay by showInvitations to select the current person's row in the invitations
 * list.
 */
package com.caltelix.weddingplanner.gifts;

class InvitationRefreshTask implements Runnable {
	
	final AddGiftDialog dialog;

	InvitationRefreshTask(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void run() {
		dialog.selectAdapterItem(dialog.invitationAdapter);
	}
}
