package com.caltelix.weddingplanner.invitations;

import android.widget.CompoundButton;

/**
 * Enables the message fields while the button is unchecked and
 * refreshes the contact selection when it gets checked.
 *
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final NewInvitationDialog fragment;

	CheckedChangeListener(NewInvitationDialog newInvitationDialog) {
		fragment = newInvitationDialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		
		// Message fields are enabled exactly while the button is unchecked.
		fragment.setMessageFieldsEnabled(!checked);
		
		// The selector may not exist yet, so the refresh is skipped while it is null.
		if (checked && fragment.contactSelector != null) {
			fragment.contactSelector.refreshPrimaryDisplay();
		}

	}
}
