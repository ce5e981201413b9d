/*
 * Passes a timeline change on to the viewer fragment, which is found by its layout id in the host
 * activity's fragment manager, together with the timeline id and the change type.
 */
package com.caltelix.weddingplanner.timeline;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.ChangeType;

class ViewerRefreshCallback implements TimelineRefreshListener {

	final TimeLineActivity host;
	
	ViewerRefreshCallback(TimeLineActivity timeLineActivity) {
		host=timeLineActivity;
	}

	@Override
	public void refresh(int timelineId, ChangeType changeType) {
		TimeLineViewerFragment viewerFragment = 
				(TimeLineViewerFragment)host.getFragmentManager().findFragmentById(R.id.timeline_viewer_fragment);
		viewerFragment.onTimelineEdited(timelineId, changeType);
	}
	
}
