/*
 * Remembers which filter option was tapped by storing its index in the host activity; the confirm
 * listener applies it later.
 */
package com.caltelix.weddingplanner.timeline;

import android.content.DialogInterface;

class FilterChoiceListener implements DialogInterface.OnClickListener {

	final TimeLineActivity host;
	
	FilterChoiceListener(TimeLineActivity timeLineActivity) {
		host=timeLineActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		host.selectedIndex = which;
	}

}
