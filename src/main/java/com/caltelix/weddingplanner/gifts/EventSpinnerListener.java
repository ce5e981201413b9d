/*
 * Relabels the gift name field from the chosen event; for example, the event "Shower" gives
 * "Shower gift". Clearing the selection leaves the label as it is.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;
import android.widget.AdapterView;

class EventSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final AddGiftDialog dialog;

	EventSpinnerListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String event = parent.getItemAtPosition(position).toString();
		dialog.nameLabel.setText(event + " gift");
	}

	@Override
	public void onNothingSelected(AdapterView<?> item) {
		
	}
}
