/*
 * Records the event picked in the host dialog's spinner. For a new timeline only, it also resets
 * the start and end times from that event.
 */
package com.caltelix.weddingplanner.timeline;

import android.view.View;
import android.widget.AdapterView;

class EventItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final AddTimelineDialog host;
	
	EventItemSelectedListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		EventItem event = (EventItem)parent.getItemAtPosition(position);
		host.selectedEvent = event;
		
		// Only a new timeline has its times reset; otherwise the calendars keep the values they
		// already hold.
		if( host.isNew ) {
			// An event with no date falls back to the current time.
			long eventTime = event.getDateTime() == 0? System.currentTimeMillis() : event.dateTime;
			host.startCalendar.setTimeInMillis(eventTime);
			
			// Default duration = 30 minutes
			long endTimeMillis = host.startCalendar.getTimeInMillis() + 1000 * 60 * 30;
			// 1000 * 60 * 30 is 1,800,000 ms, so a 10:00 start gives a 10:30 end.
			host.endCalendar.setTimeInMillis(endTimeMillis);
			
			host.updateStartLabels();
			host.updateEndLabels();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}
	
}
