/*
 * Handles cancelling the timeline filter dialog. If no timeline has been chosen yet, it falls back
 * to the first filter option and reloads the list fragment.
 */
package com.caltelix.weddingplanner.timeline;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.R;

class FilterCancelListener implements DialogInterface.OnCancelListener {

	final TimeLineActivity host;
	private final String[] filterOptions;
	
	FilterCancelListener(TimeLineActivity timeLineActivity, String[] options) {
		host=timeLineActivity;
		filterOptions = options;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// An empty selectedTimeline means no filter has been chosen yet; cancelling when a filter
		// is already set changes nothing.
		if( host.selectedTimeline.equals("") ) {
            host.selectedIndex = 0;
			host.selectedTimeline = filterOptions[host.selectedIndex];
            TimeLineListFragment listFragment 
            = (TimeLineListFragment)host.getFragmentManager().findFragmentById(R.id.timeline_list_fragment);          
            
            // The list fragment is looked up by its layout id and reloaded with the fallback
            // filter.
            listFragment.loadTimelines(true);
        }
	}

}
