/*
 * Handles a tap on a row of the shared people list. It shows that person's names and address,
 * checks the row, and makes it the selectedContact that saveGift assigns the gift to.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;
import android.widget.AdapterView;

import com.caltelix.weddingplanner.beans.GiftsContactBean;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final AddGiftDialog dialog;

	ContactItemClickListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GiftsContactBean contact = (GiftsContactBean) parent
				.getItemAtPosition(position);
		dialog.showContactDetails(contact.getContacts(),
				contact.getAddress());
		dialog.inviteList.setItemChecked(position, true);
		dialog.selectedContact = contact;
	}
}
