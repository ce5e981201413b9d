/*
 * Posted with a delay by showContacts to select the current person's row in the contacts list.
 */
package com.caltelix.weddingplanner.gifts;

class ContactRefreshTask implements Runnable {
	final AddGiftDialog dialog;

	ContactRefreshTask(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void run() {
		dialog.selectAdapterItem(dialog.contactAdapter);
	}
}
