/*
 * Opens a time picker titled Start Time over the host's start calendar; the picked time comes back
 * through the host's start-time listener, which writes it into that same calendar.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.DialogFragment;
import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingTimePickerFragment;

class StartTimeClickListener implements View.OnClickListener {

	final AddTimelineDialog host;
	
	StartTimeClickListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onClick(View v) {
		DialogFragment newFragment = 
				WeddingTimePickerFragment.newInstance("Start Time", host.startCalendar, host.startTimeSetListener);
		newFragment.show(host.getFragmentManager(), "timePicker");	
	}
	
}
