/*
 * Passes the number of rows a Filter run produced to the viewer fragment's showSearchResultCount.
 */
package com.caltelix.weddingplanner.attendees;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener{

	final AttendeesViewerFragment fragment;

	FilterCompleteListener(AttendeesViewerFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onFilterComplete(int count) {
		fragment.showSearchResultCount(count);
	}

}
