/*
 * Routes toolbar clicks in the timeline activity by view id. Home closes the activity,
 * ab_tl_addnewgifts opens a new timeline dialog wired to the activity's timeline listener, and
 * ab_tl_change_timeline opens the timeline picker; any other id is ignored.
 */
package com.caltelix.weddingplanner.timeline;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ToolbarClickListener implements View.OnClickListener {

	final TimeLineActivity host;
	
	ToolbarClickListener(TimeLineActivity timeLineActivity) {
		host = timeLineActivity;
	}

	@Override
	public void onClick(View view) {
		if( view.getId()==R.id.ab_tl_home ) {	  
			host.closeActivity();
		}
		else if( view.getId() == R.id.ab_tl_addnewgifts ) {
			AddTimelineDialog dialogFragment =
					AddTimelineDialog.newInstance(host.timelineListener);   
			dialogFragment.show(host.getFragmentManager(), "timeline_dialog");   
		}
		else if(view.getId()==R.id.ab_tl_change_timeline){
			host.showTimelinePicker();
		}
	}
	
}
