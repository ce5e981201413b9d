/*
 * Handles the sent checkbox of an invitation row. It refuses to change the sent state while the
 * primary contact has no address, and otherwise flips the sent flag through the adapter's
 * repository and reports the change through the adapter's callback.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CompoundButton;

import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.InvitationsBean;
import com.caltelix.weddingplanner.util.AppUtils;

class InvitationCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final InvitationsAdapter owner;
	
	InvitationCheckedListener(InvitationsAdapter owner2) {
		this.owner = owner2;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean newValue) {
		// The tag is the row position set in InvitationsAdapter.getView, so the bean is looked up
		// among the visible items.
		int tag = (Integer)checkBox.getTag();
		InvitationsBean bean = owner.getInvitation(tag);
		String addressComplete = owner.repository.getContactAddress(bean.primaryContactId).trim();
		// The address check runs whichever way the box was toggled, so an invitation whose contact
		// has no address can be neither marked nor unmarked.
		if (addressComplete.equals("")) {
			Contact2 con = bean.contacts[0];
			String[] nameParts = {con.firstName, con.middleName, con.lastName, con.suffix};
			String name = AppUtils.formatFullName(nameParts);
			String msg = "Invitation primary contact " + name + "'s address is empty. So can't mark it as sent.";
			checkBox.setChecked(false);
			AppUtils.showAlert(owner.getContext(), msg);
		} else {
			 // The new state is the negation of the bean's stored flag, not newValue; the saved
			 // flag is copied back onto the visible item.
			 bean = owner.repository.setInvitationSent(bean.rsvpId, !bean.isInvitationSent);
			 owner.getInvitation(tag).isInvitationSent = bean.isInvitationSent;
			 owner.callback.onToggled(true);
		}
	}
}
