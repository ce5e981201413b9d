/*
 * Receives the id of a contact picked in the contact dialog and puts that contact in first place
 * of the invited list.
 */
package com.caltelix.weddingplanner.invitations;

import com.caltelix.weddingplanner.beans.ContactListBean;
import com.caltelix.weddingplanner.contacts.ContactIdCallback;

class ContactPickListener implements ContactIdCallback {

	final ContactSpan span;

	ContactPickListener(ContactSpan contactSpan) {
		span = contactSpan;
	}

	@Override
	public void onContactId(long contactId) {
		ContactListBean localContact = span.owner.getContact((int) contactId);
		// Slot 0 holds the primary contact, so after this the names texts and address label are
		// rebuilt from the new first contact.
		span.owner.invitedContacts.set(0, localContact);
		span.owner.invitedAdapter.notifyDataSetChanged();
		span.owner.refreshPrimaryDisplay();
	}
}
