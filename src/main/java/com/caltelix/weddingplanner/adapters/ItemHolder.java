/*
 * Caches the name, detail, date, price, status and icon views of one row, along with its owning
 * RsvpListAdapter.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	final RsvpListAdapter adapter;
	TextView nameView;
	TextView detailView;
	TextView dateView;
	TextView priceView;
	TextView statusView;
	ImageView icon;
	
	ItemHolder(RsvpListAdapter adapter) {
		this.adapter = adapter;
	}
}
