/*
 * Submits the query when the keyboard's search action fires, the action SearchBar sets on its
 * field; true consumes it and any other action returns false.
 */
package com.caltelix.weddingplanner.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	final private SearchBar owner;

	SearchEditorActionListener(SearchBar searchBar) {
		this.owner = searchBar;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        	owner.submit();
            handled = true;
        }
		return handled;
	}
}
