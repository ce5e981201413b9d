/*
 * Writes a picked date into the host's start calendar and refreshes the start labels. The time of
 * day is left as it was.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

	final AddTimelineDialog host;
	
	StartDateSetListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, like Calendar.MONTH, so it is stored without adjustment.
        host.startCalendar.set(Calendar.YEAR, year);
        host.startCalendar.set(Calendar.MONTH, monthOfYear);
        host.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        
        host.updateStartLabels();
	}

}
