package com.caltelix.weddingplanner.invitations;

import com.caltelix.weddingplanner.contacts.ContactIdCallback;

/**
 * An implementation of the ContactIdCallback which passes the
 * returned contact id on to the dialog's contact selector.
 *
 */
class ContactIdListener implements ContactIdCallback {

	final NewInvitationDialog fragment;
	
	ContactIdListener(NewInvitationDialog newInvitationDialog) {
		fragment = newInvitationDialog;
	}

	@Override
	public void onContactId(long contactId) {
		// The cast keeps only the low 32 bits of the long id, so the selector always gets an int.
		fragment.contactSelector.addAvailableContact((int)contactId);
	}

}
