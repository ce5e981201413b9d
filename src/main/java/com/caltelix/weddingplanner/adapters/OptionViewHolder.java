/*
 * Holds the section label and item name views of one option row.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

class OptionViewHolder {
	TextView sectionView;
	TextView itemNameView;
	final OptionAdapter owner;

	OptionViewHolder(OptionAdapter owner) {
		super();
		this.owner = owner;
	}
}
