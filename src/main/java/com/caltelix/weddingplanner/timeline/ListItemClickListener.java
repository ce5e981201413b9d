/*
 * Handles taps on timeline list rows. Tapping a different row records its position, shows that
 * timeline and checks the row; tapping the selected row does nothing.
 */
package com.caltelix.weddingplanner.timeline;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final TimeLineListFragment fragment;
	
	ListItemClickListener(TimeLineListFragment timeLineListFragment) {
		fragment=timeLineListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if( fragment.selectedPosition != position ) {
			fragment.selectedPosition = position;
			fragment.showSelectedTimeline(false);
			fragment. listView.setItemChecked(position, true);
		}		
	}
	
}
