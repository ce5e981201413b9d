/*
 * Opens the event-creation dialog from the gift dialog's add-event button. It passes along the
 * gift dialog's eventAddedListener, so a newly saved event reaches the event spinner.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;

import com.caltelix.weddingplanner.events.AddEventDialogFragment;

class AddEventClickListener implements View.OnClickListener {
	final AddGiftDialog dialog;

	AddEventClickListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onClick(View view) {
		AddEventDialogFragment
				.newInstanceWithCallback(dialog.eventAddedListener).show(
						dialog.getFragmentManager(), "event_dialog");
	}
}
