/*
 * Forwards every checked-state change of the bound compound button to the host dialog's
 * completedChanged, passing the new state unchanged.
 */
package com.caltelix.weddingplanner.timeline;

import android.widget.CompoundButton;

class CompletedToggleListener implements CompoundButton.OnCheckedChangeListener {

	final AddTimelineDialog host;
	
	CompletedToggleListener(AddTimelineDialog addTimelineDialog) {
		host=addTimelineDialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		host.completedChanged(isChecked);	
	}
	
}
