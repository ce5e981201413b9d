/*
 * Finishes the date-picking chain by setting the hour and minute on the shared calendar, storing
 * its millis and refreshing the date text.
 */
package com.caltelix.weddingplanner.newwedding;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final AddWeddingActivity activity;

    TimeSetListener(AddWeddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Seconds and milliseconds are left as the calendar already had them.
        activity.weddingCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.weddingCalendar.set(Calendar.MINUTE, minute);

        activity.weddingDateMillis = activity.weddingCalendar.getTimeInMillis();

        activity.updateDateText();
        activity.hideKeyboard(view);
    }
}
