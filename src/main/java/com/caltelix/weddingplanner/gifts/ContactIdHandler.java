/*
 * Callback from the contact form: it looks up the saved contact by id, adds it to the dialog's
 * list and shows that list again with the new contact selected.
 */
package com.caltelix.weddingplanner.gifts;

import com.caltelix.weddingplanner.beans.GiftsContactBean;
import com.caltelix.weddingplanner.contacts.ContactIdCallback;

/**
 * Runs after the contact form, opened from AddGiftDialog, saved a new contact: the contact joins
 * the dialog's contact list and is selected as the giver.
 */
class ContactIdHandler implements ContactIdCallback {
	final AddGiftDialog dialog;

	ContactIdHandler(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onContactId(long id) {
		// The long id is cast to int for the lookup; if no contact comes back, the dialog is left
		// as it was.
		GiftsContactBean contact = dialog.giftStore.getContact((int) id);
		if (contact != null) {
			dialog.contacts.add(contact);
			dialog.showContacts((int) id);
		}
	}
}
