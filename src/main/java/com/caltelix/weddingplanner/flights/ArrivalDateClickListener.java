/*
 * Opens a date picker titled "Arrival Date" when clicked, seeded with the owning dialog's
 * arriveCalendar, and hands it that dialog's arriveDateListener so the chosen date is reported
 * back to the dialog.
 */
package com.caltelix.weddingplanner.flights;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

class ArrivalDateClickListener implements View.OnClickListener {

	final FlightEditDialog fragment;

	ArrivalDateClickListener(FlightEditDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		WeddingDatePickerFragment datePickerFragment = WeddingDatePickerFragment.newInstance("Arrival Date", fragment.arriveCalendar, fragment.arriveDateListener);
		datePickerFragment.show(fragment.getFragmentManager(), "datePicker");

	}

}
