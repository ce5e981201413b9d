/*
 * Connects the search bar to the rsvp list: each text change filters the list adapter and reports
 * the result count, and closing the search hides that count.
 */
package com.caltelix.weddingplanner.rsvp;

import android.widget.Filter;

class RsvpSearchListener implements
com.caltelix.weddingplanner.search.SearchListener {

	private final Filter.FilterListener filterListener;
	final RSVPFragment fragment;

	RsvpSearchListener(RSVPFragment rPFragment, Filter.FilterListener listener) {

		fragment = rPFragment;
		filterListener = listener;
	}

	@Override
	public void onSubmit(String text) {
	}


	@Override
	public void onTextChanged(String s) {
		// filterListener receives the match count when the filter finishes.
		fragment.adapter.getFilter().filter(s, filterListener);

	}


	@Override
	public void onOpened() {
	}


	@Override
	public void onClosed() {
		fragment.hideSearchResult();
	}
}
