/*
 * Holds the two text views of a selected-option row; owner keeps the adapter that created it.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

class OptionSelectedViewHolder {
	TextView item1View;
	TextView item2View;
	final OptionSelectedAdapter owner;

	OptionSelectedViewHolder(OptionSelectedAdapter owner) {
		super();
		this.owner = owner;
	}
}
