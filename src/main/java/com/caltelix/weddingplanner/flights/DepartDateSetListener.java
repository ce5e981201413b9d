package com.caltelix.weddingplanner.flights;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date-set listener for the departure date picker dialog.
 * Updates the departure calendar and refreshes the display.
 */
class DepartDateSetListener implements DatePickerDialog.OnDateSetListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new DepartDateSetListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    DepartDateSetListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the user selects a date.
     * Updates the departure calendar with the chosen year, month, and day.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Only the date changes, and the separately chosen hour and minute stay. monthOfYear is
        // zero-based, like Calendar.MONTH.
        dialog.departCalendar.set(Calendar.YEAR, year);
        dialog.departCalendar.set(Calendar.MONTH, monthOfYear);
        dialog.departCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The date and time labels are redrawn from the updated calendar.
        dialog.refreshDepartDisplay();
    }
}
