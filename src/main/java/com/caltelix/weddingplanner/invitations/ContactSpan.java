/*
 * Clickable span shown when the primary contact has no address; clicking it opens the contact
 * dialog for that contact.
 */
package com.caltelix.weddingplanner.invitations;

import android.text.style.ClickableSpan;
import android.view.View;

import com.caltelix.weddingplanner.beans.ContactListBean;
import com.caltelix.weddingplanner.contacts.ContactDialogFragment;

class ContactSpan extends ClickableSpan {

	final InvitationListManager owner;

	ContactSpan(InvitationListManager invitationListManager) {
		owner = invitationListManager;
	}
	
	@Override
	public void onClick(View widget) {
		// The dialog edits the contact at index 0 of the invited list, and ContactPickListener
		// puts the result back at index 0.
		ContactDialogFragment cdf = ContactDialogFragment.newInstance(
        		((ContactListBean) owner.invitedContacts.get(0)).contactId,
        		new ContactPickListener(this));
	    cdf.show(owner.fragmentManager, "add_contact_dialog");
	}
}
