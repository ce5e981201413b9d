/*
 * Reacts to the dialog's received checkbox by enabling or disabling guest rows, switching the
 * title icon, marking every guest attending or not, and showing the new count.
 */
package com.caltelix.weddingplanner.rsvp;

import android.widget.CompoundButton;

class ReceivedCheckListener implements CompoundButton.OnCheckedChangeListener {

	final OpenRsvpDialogFragment fragment;



	ReceivedCheckListener(OpenRsvpDialogFragment openRsvpDialogFragment) {

		fragment = openRsvpDialogFragment;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		fragment.mealsAdapter.setEnabled(isChecked);
		fragment.updateReceivedIcon(isChecked);
		fragment.onReceivedChanged(isChecked);

		// The count is read after setAllAttending has run; unchecking always shows 0.
		if(isChecked && fragment.mealsAdapter!=null){
			fragment.updateAttendingCount(fragment.mealsAdapter.getSelectedCount());
		}else{
			fragment.updateAttendingCount(0);
		}

	}

}
