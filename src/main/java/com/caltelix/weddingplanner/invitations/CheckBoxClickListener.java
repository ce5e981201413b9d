package com.caltelix.weddingplanner.invitations;

import android.view.View;
import android.widget.CheckBox;

/**
 * Listener for a checkbox of the dialog. When the box gets checked the
 * input is validated and the box stays checked only if it is valid; the
 * other fields are enabled only while the box is unchecked.
 *
 */
class CheckBoxClickListener implements View.OnClickListener {

	final NewInvitationDialog fragment;

	CheckBoxClickListener(NewInvitationDialog newInvitationDialog) {
		fragment = newInvitationDialog;
	}

	@Override
	public void onClick(View view) {

		CheckBox box = (CheckBox) view;

		// An unchecked box leaves this false, so unchecking always re-enables the other fields.
		boolean isChecked = false;
		
		if (box.isChecked()) {
			// A box that was just checked stays checked only if the input validates; otherwise it
			// is unchecked again.
			isChecked = fragment.validateInput();
			((CheckBox) view).setChecked(isChecked);
		}

		fragment.setFieldsEnabled(!isChecked);
	}
}
