/*
 * Handles a tap on a contact row's invite button. It reads the row position from the button's tag,
 * wraps that contact as the only entry of a new invitation, builds the name texts and saves the
 * invitation through InvitationDataProcessor. When the save returns a positive id, the contact is
 * marked as added and the adapter is refreshed, so the row then shows "Added to invitation" with
 * the button disabled.
 */
package com.caltelix.weddingplanner.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.caltelix.weddingplanner.beans.Contact;
import com.caltelix.weddingplanner.beans.ContactListBean;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ListCategory;

import java.util.ArrayList;

class InviteClickListener implements View.OnClickListener {
	final ContactsListAdapter adapter;

	InviteClickListener(ContactsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// ContactsListAdapter.getView writes the row position into this tag on every bind.
		int position = ((Integer) v.getTag()).intValue();

		InvitationDataProcessor invProc = new InvitationDataProcessor();

		ArrayList selectedList = new ArrayList();

		Contact cont = adapter.getContact(position);
		ContactListBean bean = null;

		String[] brideName = { cont.getPrefix(),
				cont.getFirstName(), cont.getMiddleName(), cont.getLastName(),
				cont.getSuffix() };
		String address = AppUtils.joinAddress(cont.getAddressLine1(),
				cont.getAddressLine2(), cont.getAddressLine3(),
				cont.getAddressLine4(), cont.getAddressLine5());
		boolean isCheck = true;

		String abObj = cont.getListType();
		ListCategory listType;
		// Only "A List", ignoring case, maps to A_LIST; null or any other value becomes B_LIST.
		if (abObj != null && abObj.equalsIgnoreCase("A List")) {
			listType = ListCategory.A_LIST;
		} else {
			listType = ListCategory.B_LIST;
		}

		// Wrap the contact as the only entry of the invitation
		bean = new ContactListBean(cont.getId(), brideName,
				cont.getPhone(), address, isCheck, listType,
				cont.getGender());

		selectedList.add(bean);

		/* Generate message */
		String outerWords = invProc.buildNamesText(selectedList, false, false,
				false);
		String innerWords = invProc.buildNamesText(selectedList, true, false,
				false);

		Bundle bundle = new Bundle();
		bundle.putInt("invitation_value", 0);
		bundle.putInt("rsvp_id_old", -1);
		bundle.putInt("rsvp_id_new", invProc.getNextRsvpId());
		bundle.putBoolean("auto_suggest", true);
		bundle.putBoolean("invitation_sent", false);
		bundle.putBoolean("may_bring_guest", false);
		bundle.putString("innerwords_msg", innerWords);
		bundle.putString("outerwords_msg", outerWords);

		// Create an invitation
		long invitationId = invProc.saveInvitation(bundle, selectedList);

		// On failure the contact is left unchanged, so its invite button stays enabled for another
		// try.
		if (invitationId > 0) {

			adapter.getContact(position).setAddedToInvitation(true);

			adapter.notifyDataSetChanged();
		} else {
			Log.e("", "Invitation not created");
		}
	}
}
