/*
 * Handles the drag events of both list views with one listener, so each branch checks which view
 * it is running on. Drags from the invited list carry the local state "contact_location" and clip
 * index "1". Drags from the contact list carry "invitation_location" and "0". The contact taken
 * out of the invited list stays in owner.draggedContact from drag start through drop or drag end.
 */
package com.caltelix.weddingplanner.invitations;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.caltelix.weddingplanner.beans.ContactListBean;

class DragListener implements View.OnDragListener {

	final InvitationListManager owner;

	DragListener(InvitationListManager invitationListManager) {
		owner = invitationListManager;
	}

	@Override
	public boolean onDrag(View view, DragEvent event) {
		// Stays -1 unless a drop position is computed, and handleDrop then appends or falls back
		// to owner.dragPosition.
		int aPos = -1;
		
		//get action being reported
		switch (event.getAction()) {
		
			case DragEvent.ACTION_DRAG_STARTED:
				//check for text mime type
				if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

					//when dragging from the invited list, take the dragged contact out of
					//that list while the drag lasts
					if (event.getLocalState().toString().equals("contact_location") && (view == owner.invitedList)) {

						// Both list views receive the start event, and this branch runs only for
						// the invited list, so the contact is removed only once.
						if (owner.dragPosition != -1) {
							owner.draggedContact = (ContactListBean) owner.invitedContacts.get(owner.dragPosition);
							if (owner.draggedContact != null) {
								owner.invitedContacts.remove(owner.draggedContact);
								owner.invitedAdapter.notifyDataSetChanged();
							}
						}
					}

					//enable the listener
					return true;
				}
				//else this was a drag operation that's not relevant to us
				return false;

				
			case DragEvent.ACTION_DRAG_LOCATION:
				// getDropPosition reads the first child of the invited list, so tracking is
				// skipped while that list is empty.
				if (owner.invitedContacts.size() > 0) {

					aPos = owner.getDropPosition(event);
					
					// The null placeholder appears only while hovering over the invited list and
					// is cleared anywhere else.
					if ((aPos != -1) && (view == owner.invitedList)) {
						owner.insertPlaceholder(aPos);
					} else {
						owner.removePlaceholder();
					}
				}
				
				return true;
				
			case DragEvent.ACTION_DRAG_ENTERED:
				//nothing to do
				return true;
				
			case DragEvent.ACTION_DRAG_EXITED:
				if (view == owner.invitedList) {
					owner.removePlaceholder();
				}
				return true;
				
				
			case DragEvent.ACTION_DROP:
				
				// Dropping an invited contact on the contact list passes aPos -1 and isContactList
				// false. For a drag from position 2, ids is [2], so the contact goes back in at 2
				// and is then moved from index 2 to the available contacts.
				if (event.getLocalState().toString().equals("contact_location") && view == owner.contactList) {

					String sIndex = event.getClipData().getItemAt(0).getText().toString();
					String sIds = event.getClipData().getItemAt(1).getText().toString();
					owner.handleDrop(sIndex, sIds, -1, false, owner.draggedContact, owner.dragPosition);

				} else if (view == owner.invitedList) {

					boolean isContactList = false;
									
					// isContactList is true only when a contact is reordered within the invited
					// list, and handleDrop then reinserts it at aPos.
					if (event.getLocalState().toString().equals("contact_location") && owner.invitedContacts.size() > 0) {
						aPos = owner.getDropPosition(event);
						isContactList = true;
					} else if (owner.invitedContacts.size() > 0) {
						aPos = owner.getDropPosition(event);
					}
					
					// Clip item 0 is the source index and item 1 is the JSON array of positions,
					// as built by startDragOperation.
					String sIndex = event.getClipData().getItemAt(0).getText().toString();
					String sIds = event.getClipData().getItemAt(1).getText().toString();
					owner.handleDrop(sIndex, sIds, aPos, isContactList, owner.draggedContact, owner.dragPosition);
				} else {
					return false;
				}
				
				return true;

				
			case DragEvent.ACTION_DRAG_ENDED:
				
				// A false result means no view accepted the drop, so the removed contact returns
				// to the position it was dragged from.
				if (event.getLocalState().toString().equals("contact_location") && (view == owner.invitedList) && event.getResult() == false) {
					// reset the invited contacts list to before the drag operation
					owner.invitedContacts.add(owner.dragPosition, owner.draggedContact);
					owner.invitedAdapter.notifyDataSetChanged();
				}

				return true;
				
			default:
				break;
		}
		return false;
	}

}
