/*
 * Links search text changes to the note list: each change unchecks the selected row and filters
 * the list adapter, and the supplied listener runs when filtering completes; submit, open and
 * close do nothing.
 */
package com.caltelix.weddingplanner.notebook;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

class SearchQueryListener implements SearchListener{
	final private Filter.FilterListener filterListener;
	final NoteBookListFragment fragment;
	
	SearchQueryListener(NoteBookListFragment fragment, Filter.FilterListener filterListener){
		this.fragment=fragment;
		this.filterListener=filterListener;
	}

	@Override
	public void onTextChanged(String newText) {
		fragment.listView.setItemChecked(fragment.selectedIndex, false);
		fragment.adapter.getFilter().filter(newText, filterListener);
	}
	
	@Override
	public void onSubmit(String queryText) {
		//NOP
	}

	@Override
	public void onOpened() {
		//NOP		
	}

	@Override
	public void onClosed() {
		//NOP
		
	}

}
