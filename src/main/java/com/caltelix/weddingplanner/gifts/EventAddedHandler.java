/*
 * Receives a saved event's id and looks up its name. It appends the name to eventNames, rebuilds
 * the spinner adapter over that list, and selects the new entry.
 */
package com.caltelix.weddingplanner.gifts;

import android.widget.ArrayAdapter;

import com.caltelix.weddingplanner.events.EventSavedCallback;
import com.caltelix.weddingplanner.util.AppUtils;

class EventAddedHandler implements EventSavedCallback {

	final AddGiftDialog dialog;

	EventAddedHandler(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onEventSaved(int eventId) {
		String name = AppUtils.getEventName(eventId);
		// An empty name leaves the spinner unchanged. If the name is already listed, indexOf
		// selects its first occurrence.
		if (!name.equals("")) {
			dialog.eventNames.add(name);
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
					dialog.getActivity(),
					android.R.layout.simple_spinner_dropdown_item,
					android.R.id.text1, dialog.eventNames);
			dialog.eventSpinner.setAdapter(arrayAdapter);
			int index = dialog.eventNames.indexOf(name);
			dialog.eventSpinner.setSelection(index);
		}
	}
}
