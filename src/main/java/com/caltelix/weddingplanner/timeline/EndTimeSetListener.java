/*
 * Writes a picked hour and minute into the host's end calendar and refreshes the end labels. The
 * date and the seconds stay as they were.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final AddTimelineDialog host;
	
	EndTimeSetListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // HOUR_OF_DAY takes the 24-hour value the picker reports.
        host.endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        host.endCalendar.set(Calendar.MINUTE, minute);
        
        host.updateEndLabels();
	}

}
