/*
 * Starts a search of the map's text field when the search button is tapped; runSearch ignores
 * blank input.
 */
package com.caltelix.weddingplanner.map;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	
	final private AddressMapActivity_V2 owner;

	SearchClickListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.runSearch();
	}
}
