/*
 * Watches the map search box and shows or hides the owner's clear icon after every edit.
 */
package com.caltelix.weddingplanner.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon of the search box while it holds text.
 */
class MapSearchTextWatcher implements TextWatcher {

	final private AddressMapActivity_V2 owner;

	MapSearchTextWatcher(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			owner.clearIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the icon's space, so the layout around it does not
			// shift as text comes and goes.
			owner.clearIcon.setVisibility(View.INVISIBLE);
		}
	}
}
