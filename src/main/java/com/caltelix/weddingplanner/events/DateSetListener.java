/*
 * Receives the date chosen in the date picker, writes it into the add-event dialog's shared
 * calendar and updates eventTime and the date label.
 */
package com.caltelix.weddingplanner.events;

import android.widget.DatePicker;

import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

class DateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    final AddEventDialogFragment dialog;

    DateSetListener(AddEventDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dialog.calendar.set(Calendar.YEAR, year);
        // monthOfYear is zero-based like Calendar.MONTH, so it is set without adjustment.
        dialog.calendar.set(Calendar.MONTH, monthOfYear);
        dialog.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Hour and minute already in the calendar are kept, so a time picked earlier survives a
        // date change.
        dialog.eventTime =dialog.calendar.getTimeInMillis();
        dialog.dateText.setText(DateUtils.formatMillis(dialog.eventTime, "MM-dd-yyyy"));
    }
}
