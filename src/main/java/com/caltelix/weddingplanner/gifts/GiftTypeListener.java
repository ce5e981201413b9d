/*
 * When the type radio changes, switches the shared list between invitations and contacts,
 * preselecting the first person each time. It enables the contact picker only for contacts, and
 * re-checking the type already shown does nothing.
 */
package com.caltelix.weddingplanner.gifts;

import android.widget.RadioGroup;

import com.caltelix.weddingplanner.R;

class GiftTypeListener implements RadioGroup.OnCheckedChangeListener {
	final AddGiftDialog dialog;

	GiftTypeListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup rgroup, int selected) {
		if (dialog.selectedTypeId != selected) {
			if (selected == R.id.addNewGiftInvitationRadioBtn) {
				dialog.showInvitations(-1);
				dialog.setContactEnabled(false);
			} else {
				dialog.showContacts(-1);
				dialog.setContactEnabled(true);
			}
			dialog.selectedTypeId = selected;
		}
	}
}
