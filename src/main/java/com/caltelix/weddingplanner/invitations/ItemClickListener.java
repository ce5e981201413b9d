/*
 * Updates the selection bar with the count of checked contacts after each click in the contact
 * list.
 */
package com.caltelix.weddingplanner.invitations;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final InvitationListManager owner;

	ItemClickListener(InvitationListManager invitationListManager) {
		owner = invitationListManager;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The contact list uses multiple choice, so the count already includes this click. A count
		// of zero schedules the bar to hide.
		owner.showSelectionBar(owner.contactList.getCheckedItemCount());
	}
}
