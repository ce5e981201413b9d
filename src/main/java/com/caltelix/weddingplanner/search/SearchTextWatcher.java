/*
 * Forwards the whole field text after each edit to the search bar's listener; SearchBar attaches
 * it only while the bar is open, and the other two hooks are left empty.
 */
package com.caltelix.weddingplanner.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	
	final private SearchBar owner;

	SearchTextWatcher(SearchBar searchBar) {
		this.owner = searchBar;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.listener.onTextChanged(s.toString());
	}
}
