/*
 * Applies the picked year, month and day to the shared wedding calendar, then chains straight into
 * the time picker.
 */
package com.caltelix.weddingplanner.newwedding;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final AddWeddingActivity activity;

    DateSetListener(AddWeddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        activity.weddingCalendar.set(Calendar.YEAR, year);
        activity.weddingCalendar.set(Calendar.MONTH, monthOfYear);
        activity.weddingCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The date is stored now, so the wedding counts as dated even if the time dialog is
        // dismissed; the hour and minute keep their previous values until the time is set.
        activity.weddingDateMillis = activity.weddingCalendar.getTimeInMillis();
        WeddingTimePickerFragment timePicker = WeddingTimePickerFragment.newInstance("Wedding Time", activity.weddingCalendar, activity.timeSetListener);
        timePicker.show(activity.getFragmentManager(), "time_picker_dialog");
    }
}
