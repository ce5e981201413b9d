/*
 * Receives the time chosen in the time picker and writes it into the add-event dialog's shared
 * calendar, keeping the chosen date. It then updates eventTime and the time label.
 */
package com.caltelix.weddingplanner.events;

import android.widget.TimePicker;

import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

class TimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
    final AddEventDialogFragment dialog;

    TimeSetListener(AddEventDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // hourOfDay runs 0 to 23, hence HOUR_OF_DAY; seconds and milliseconds stay as they were in
        // the calendar.
        dialog.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dialog.calendar.set(Calendar.MINUTE, minute);
        dialog.eventTime = dialog.calendar.getTimeInMillis();
        dialog.timeText.setText(DateUtils.formatMillis(dialog.eventTime, "hh:mm aa"));
    }

}
