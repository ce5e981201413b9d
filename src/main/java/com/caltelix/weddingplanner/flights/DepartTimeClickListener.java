/*
 * Opens a time picker titled "Depart Time" when clicked, seeded with the owning dialog's
 * departCalendar, and hands it that dialog's departTimeListener so the chosen time is reported
 * back to the dialog.
 */
package com.caltelix.weddingplanner.flights;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingTimePickerFragment;

class DepartTimeClickListener implements View.OnClickListener {

	final FlightEditDialog fragment;

	DepartTimeClickListener(FlightEditDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		WeddingTimePickerFragment timePickerFragment = WeddingTimePickerFragment.newInstance("Depart Time", fragment.departCalendar, fragment.departTimeListener);
		timePickerFragment.show(fragment.getFragmentManager(), "timePicker");

	}

}
