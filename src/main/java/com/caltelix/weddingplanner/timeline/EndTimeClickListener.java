/*
 * Opens a time picker titled End Time over the host's end calendar; the picked time comes back
 * through the host's end-time listener, which writes it into that calendar.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.DialogFragment;
import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingTimePickerFragment;

class EndTimeClickListener implements View.OnClickListener {

	final AddTimelineDialog host;
	
	EndTimeClickListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onClick(View v) {
		DialogFragment newFragment = 
				WeddingTimePickerFragment.newInstance("End Time", host.endCalendar, host.endTimeSetListener);
		newFragment.show(host.getFragmentManager(), "timePicker");	
	}
	
}
