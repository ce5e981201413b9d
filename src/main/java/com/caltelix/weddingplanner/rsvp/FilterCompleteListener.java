/*
 * Shows the number of matching rsvps in the fragment once a search filter run completes.
 */
package com.caltelix.weddingplanner.rsvp;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener {
	final RSVPFragment fragment;

	FilterCompleteListener(RSVPFragment rPFragment) {

		fragment = rPFragment;
	}


	@Override
	public void onFilterComplete(int count) {
		fragment.showSearchResultCount(count);
	}

}
