/*
 * Holds the views of one GiftListAdapter row, found once and reused when the row is recycled,
 * together with the owning adapter.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder {

	TextView nameText;
	TextView idText;
	TextView labelText;
	TextView subtitleText;
	TextView areaText;
	TextView detailText;
	TextView statusText;
	CheckBox checkBox;
	
	final GiftListAdapter adapter;

	ItemViewHolder(GiftListAdapter adapter) {
		this.adapter = adapter;
	}

}
