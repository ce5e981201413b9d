/*
 * Writes a picked date into the host's end calendar and refreshes the end labels. Hour and minute
 * are left as they were.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

	final AddTimelineDialog host;
	
	EndDateSetListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, like Calendar.MONTH, so it is stored without adjustment.
        host.endCalendar.set(Calendar.YEAR, year);
        host.endCalendar.set(Calendar.MONTH, monthOfYear);
        host.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        
        host.updateEndLabels();
	}

}
