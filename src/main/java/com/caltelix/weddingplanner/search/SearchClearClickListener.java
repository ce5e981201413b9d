/*
 * Makes the clear icon work in two steps: a tap with text in the field empties it, and a tap on an
 * already empty field closes the bar.
 */
package com.caltelix.weddingplanner.search;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	
	final private SearchBar owner;

	SearchClearClickListener(SearchBar searchBar) {
		this.owner = searchBar;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.searchText.getText().toString().isEmpty()) {
			owner.close();
		} else {
			owner.searchText.getText().clear();
		}
	}
}
