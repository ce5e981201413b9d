/*
 * Runs after an event is saved from the add-event dialog. It loads that event by id, appends it to
 * the host's event list, rebuilds the spinner and selects the new entry.
 */
package com.caltelix.weddingplanner.timeline;

import com.caltelix.weddingplanner.events.EventSavedCallback;

class EventSelectionListener implements EventSavedCallback {

	final AddTimelineDialog host;
	
	EventSelectionListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onEventSaved(int eventId) {
		EventItem newEvent = host.repository.getEvent(eventId);
		if( newEvent != null ) {
			host.eventTypes.add(newEvent);
			host.setupEventSpinner();
		}
		host.eventSpinner.setSelection(host.eventTypes.indexOf(newEvent));		
	}

}
