/*
 * Opens the edit dialog for the rsvp at the clicked list position; the view and row id are not
 * used.
 */
package com.caltelix.weddingplanner.rsvp;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final RSVPFragment fragment;

	ItemClickListener(RSVPFragment rPFragment) {

		fragment = rPFragment;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		fragment.openRsvpDialog(position);
	}

}
