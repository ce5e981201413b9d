/*
 * Writes a picked hour and minute into the host's start calendar and refreshes the start labels;
 * the date stays as it was.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final AddTimelineDialog host;
	
	StartTimeSetListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        host.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        host.startCalendar.set(Calendar.MINUTE, minute);
        // Seconds are set to 1 on every pick, while the end-time listener leaves the end
        // calendar's seconds as they were.
        host.startCalendar.set(Calendar.SECOND, 1);
        
        host.updateStartLabels();
	}

}
