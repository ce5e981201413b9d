package com.caltelix.weddingplanner.flights;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingTimePickerFragment;

/**
 * Click listener for the arrival time field.
 * Shows a time picker dialog for selecting the arrival time.
 */
class ArrivalTimeClickListener implements View.OnClickListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new ArrivalTimeClickListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    ArrivalTimeClickListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The picker takes the arrival calendar as its initial value and reports back through
        // arriveTimeListener, which writes into that same calendar.
        WeddingTimePickerFragment timePicker = WeddingTimePickerFragment.newInstance(
                "Arrival Time", this.dialog.arriveCalendar, this.dialog.arriveTimeListener);
        timePicker.show(this.dialog.getFragmentManager(), "timePicker");
    }
}
