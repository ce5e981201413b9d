/*
 * Opens the search bar, clearing and focusing its field, when the action button is tapped.
 */
package com.caltelix.weddingplanner.search;

import android.view.View;

class SearchOpenClickListener implements View.OnClickListener {
	
	final private SearchBar owner;

	SearchOpenClickListener(SearchBar searchBar) {
		this.owner = searchBar;
	}
	
	@Override
	public void onClick(View v) {
		owner.open();
	}
}
