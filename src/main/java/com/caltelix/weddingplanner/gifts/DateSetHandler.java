/*
 * Turns the date picked in a DatePickerDialog into milliseconds, which it stores on the dialog and
 * then shows there.
 */
package com.caltelix.weddingplanner.gifts;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Takes the received date picked for a gift and shows it in the dialog.
 */
class DateSetHandler implements DatePickerDialog.OnDateSetListener {
	final AddGiftDialog dialog;

	DateSetHandler(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The month is zero-based, as DatePicker gives it. Hour, minute and second keep the
		// current time, so dateMillis also carries the time of day when the date was picked.
		calendar.set(year, monthOfYear, dayOfMonth);
		dialog.dateMillis = calendar.getTimeInMillis();
		dialog.showDate(dialog.dateMillis);
	}
}
