package com.caltelix.weddingplanner.flights;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date-set listener for the arrival date picker dialog.
 * Updates the arrival calendar and refreshes the display.
 */
class ArriveDateSetListener implements DatePickerDialog.OnDateSetListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new ArriveDateSetListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    ArriveDateSetListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    /** Called when the user selects a date. Updates the arrival calendar with the chosen year, month, and day. */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Only the date changes, and the hour and minute already set stay. monthOfYear is
        // zero-based, like Calendar.MONTH.
        dialog.arriveCalendar.set(Calendar.YEAR, year);
        dialog.arriveCalendar.set(Calendar.MONTH, monthOfYear);
        dialog.arriveCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dialog.refreshArriveDisplay();
    }
}
