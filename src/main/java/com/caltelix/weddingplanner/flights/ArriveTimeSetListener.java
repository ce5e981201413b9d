package com.caltelix.weddingplanner.flights;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time-set listener for the arrival time picker dialog.
 * Updates the arrival calendar and refreshes the display.
 */
class ArriveTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new ArriveTimeSetListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    ArriveTimeSetListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    /** Called when the user sets a time. Updates hour and minute on the arrival calendar. */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute change, and the date stays. saveFlight later requires this time to
        // be after departure.
        dialog.arriveCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dialog.arriveCalendar.set(Calendar.MINUTE, minute);
        dialog.refreshArriveDisplay();
    }
}
