/*
 * Passes the number of matches from a finished adapter filter to the fragment so it can show the
 * search result.
 */
package com.caltelix.weddingplanner.checklist;

import android.widget.Filter;

/** Filter complete listener */
class FilterCompleteListener implements Filter.FilterListener
{
	final CheckListViewerFragment fragment;
	
	FilterCompleteListener(CheckListViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFilterComplete(int count)
	{
		fragment.showSearchResult(count);
	}
}
