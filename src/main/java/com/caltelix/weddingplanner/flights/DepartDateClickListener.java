package com.caltelix.weddingplanner.flights;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

/**
 * Click listener for the departure date field.
 * Shows a date picker dialog for selecting the departure date.
 */
class DepartDateClickListener implements View.OnClickListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new DepartDateClickListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    DepartDateClickListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The picker takes the departure calendar as its initial value and reports back through
        // departDateListener, which writes into that same calendar.
        WeddingDatePickerFragment datePicker = WeddingDatePickerFragment.newInstance(
                "Depart Date", this.dialog.departCalendar, this.dialog.departDateListener);
        datePicker.show(this.dialog.getFragmentManager(), "datePicker");
    }
}
