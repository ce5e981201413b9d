/*
 * Wires the search box to the checklist fragment. Each text change filters the fragment's adapter
 * and passes the match count to the given FilterListener. Closing the box hides the search result,
 * while submitting or opening it does nothing.
 */
package com.caltelix.weddingplanner.checklist;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

/** SearchBox event listener */
class SearchBoxListener implements SearchListener
{
	private final Filter.FilterListener listener;
	
	final CheckListViewerFragment fragment;
	
	SearchBoxListener(CheckListViewerFragment fragment, Filter.FilterListener listener)
	{
		this.fragment = fragment;
		this.listener = listener;
	}
	
	@Override
	public void onSubmit(String query)
	{
		
	}

	@Override
	public void onTextChanged(String text)
	{
		fragment.adapter.getFilter().filter(text, listener);
	}

	@Override
	public void onOpened()
	{
	}

	@Override
	public void onClosed()
	{
		fragment.hideSearchResult();
	}
}
