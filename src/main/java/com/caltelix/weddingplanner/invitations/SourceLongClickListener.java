/*
 * Starts a drag of one contact from the invited list when its row is long pressed.
 */
package com.caltelix.weddingplanner.invitations;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

class SourceLongClickListener implements AdapterView.OnItemLongClickListener {

	final InvitationListManager owner;

	SourceLongClickListener(InvitationListManager invitationListManager) {
		owner = invitationListManager;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		SparseBooleanArray sba = new SparseBooleanArray();
		// Only the pressed position is marked, so the JSON ids carry that one position and the
		// count is 1.
		sba.put((int) position, true);
		owner.startDragOperation(view, false, sba, 1, (int)position);
		// DragListener reads this position to take the contact out on drag start and to put it
		// back after a drop.
		owner.dragPosition = (int) position;
		return true;
	}
}
