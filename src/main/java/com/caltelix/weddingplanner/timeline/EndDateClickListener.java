/*
 * Opens a date picker titled End Date over the host's end calendar; the picked date comes back
 * through the host's end-date listener, which writes it into that same calendar.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.DialogFragment;
import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

class EndDateClickListener implements View.OnClickListener {

	final AddTimelineDialog host;
	
	EndDateClickListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onClick(View v) {
		DialogFragment newFragment = 
				WeddingDatePickerFragment.newInstance("End Date", host.endCalendar, host.endDateSetListener);
		newFragment.show(host.getFragmentManager(), "datePicker");	
	}
	
}
