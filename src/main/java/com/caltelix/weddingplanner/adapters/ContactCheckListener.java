/*
 * Keeps a ContactListAdapter's selectedPositions list and each Contact3's confirmed flag in step
 * with one row's checkbox, for the position fixed at construction.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CompoundButton;

import com.caltelix.weddingplanner.beans.Contact3;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener{

	final ContactListAdapter adapter;
	private final int position;

	ContactCheckListener(ContactListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

		// Unchecking removes the entry matching this position and then clears the confirmed flag;
		// checking appends the position and sets the flag.
		if (!isChecked) {
			int locationToRemove = 0;
			for (int i = 0; i < adapter.selectedPositions.size(); i++) {
				if (((Integer) adapter.selectedPositions.get(i)).intValue() == this.position) {
					locationToRemove = i;
					break;
				}
			}

			adapter.selectedPositions.remove(locationToRemove);
			((Contact3) adapter.contacts.get(this.position)).setConfirmed(false);
		}else {
			adapter.selectedPositions.add(Integer.valueOf(this.position));
			((Contact3) adapter.contacts.get(this.position)).setConfirmed(true);
		}
	}
}
