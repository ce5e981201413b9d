/*
 * Each text change re-runs the viewer adapter's Filter with the new text and passes along the
 * given FilterListener, which receives the result count. Opening and submitting do nothing.
 */
package com.caltelix.weddingplanner.attendees;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

class SearchQueryListener implements SearchListener{

	final AttendeesViewerFragment fragment;
	private final Filter.FilterListener listener;
	
	SearchQueryListener(AttendeesViewerFragment fragment, Filter.FilterListener listener){
		this.fragment=fragment;
		this.listener=listener;
	}
	
	@Override
	public void onOpened() {
		
	}

	/**
	 * Closing search hands control back to fragment.hideSearchResult.
	 */
	@Override
	public void onClosed() {
		fragment.hideSearchResult();
	}

	@Override
	public void onSubmit(String query) {
		
	}

	@Override
	public void onTextChanged(String newText) {
		fragment.adapter.getFilter().filter(newText, listener);
	}

}
