/*
 * Applies the last tapped filter option when the dialog is confirmed. It saves the option through
 * the host only when it differs, ignoring case, from the current timeline.
 */
package com.caltelix.weddingplanner.timeline;

import android.content.DialogInterface;

class FilterConfirmListener implements DialogInterface.OnClickListener {

	final TimeLineActivity host;
	private final String[] filterOptions;
	
	FilterConfirmListener(TimeLineActivity timeLineActivity, String[] options) {
		host=timeLineActivity;
		filterOptions = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is not read; the index comes from the choice listener.
		if( filterOptions[host.selectedIndex].equalsIgnoreCase(host.selectedTimeline) == false ) {
            host.selectedTimeline = filterOptions[host.selectedIndex];
            host.saveTimeline(host.selectedTimeline);
		}
	}

}
