/*
 * Submits the search bar's trimmed query when the go button is tapped.
 */
package com.caltelix.weddingplanner.search;

import android.view.View;

class SearchGoClickListener implements View.OnClickListener {
	
	final private SearchBar owner;

	SearchGoClickListener(SearchBar searchBar) {
		this.owner = searchBar;
	}
	
	@Override
	public void onClick(View v) {
		owner.submit();
	}
}
