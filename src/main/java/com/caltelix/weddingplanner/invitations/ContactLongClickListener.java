/*
 * Starts a drag of the contacts checked in the contact list when one of them is long pressed, then
 * scrolls the invited list to its top.
 */
package com.caltelix.weddingplanner.invitations;

import android.view.View;
import android.widget.AdapterView;

class ContactLongClickListener implements AdapterView.OnItemLongClickListener {

	final InvitationListManager owner;
	
	ContactLongClickListener(InvitationListManager invitationListManager) {
		owner = invitationListManager;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Checking the pressed row first puts it in the checked positions and count, so a long
		// press on an unchecked row still drags it.
		owner.contactList.setItemChecked(position, true);
		owner.startDragOperation(view, true, owner.contactList.getCheckedItemPositions(), owner.contactList.getCheckedItemCount(), (int)position);
		owner.invitedList.smoothScrollToPosition(0);
		return true;
	}
}
