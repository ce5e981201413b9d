/*
 * Hides the selection bar when run, after a delayed post.
 */
package com.caltelix.weddingplanner.invitations;

class DelayedHideRunnable implements Runnable {

	final InvitationListManager owner;

	DelayedHideRunnable(InvitationListManager invitationListManager) {
		owner = invitationListManager;
	}

	@Override
	public void run() {
		// showSelectionBar posts this 800 ms after the selected count drops to zero.
		owner.hideSelectionBar();
	}
}
