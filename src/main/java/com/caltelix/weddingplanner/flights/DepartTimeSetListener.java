package com.caltelix.weddingplanner.flights;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time-set listener for the departure time picker dialog.
 * Updates the departure calendar and refreshes the display.
 */
class DepartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new DepartTimeSetListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    DepartTimeSetListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    /** Called when the user sets a time. Updates hour and minute on the departure calendar. */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute change. The date, seconds and milliseconds keep their earlier
        // values.
        dialog.departCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dialog.departCalendar.set(Calendar.MINUTE, minute);
        dialog.refreshDepartDisplay();
    }
}
