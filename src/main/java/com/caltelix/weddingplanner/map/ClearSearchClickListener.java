/*
 * Empties the search field in place when the clear icon is tapped, so the field's TextWatcher
 * still sees the change.
 */
package com.caltelix.weddingplanner.map;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	
	final private AddressMapActivity_V2 owner;

	ClearSearchClickListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.searchText.getEditableText().clear();
	}
}
