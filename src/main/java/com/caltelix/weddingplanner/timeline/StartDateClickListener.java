/*
 * Opens a date picker titled Start Date over the host's start calendar; the picked date comes back
 * through the host's start-date listener, which writes it into that same calendar.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.DialogFragment;
import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

class StartDateClickListener implements View.OnClickListener {

	final AddTimelineDialog host;
	
	StartDateClickListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onClick(View v) {
		DialogFragment newFragment = 
				WeddingDatePickerFragment.newInstance("Start Date", host.startCalendar, host.startDateSetListener);
		newFragment.show(host.getFragmentManager(), "datePicker");	
	}
	
}
