/*
 * Holds the views of one ContactListAdapter checkbox row, found once at inflation and reused when
 * the row is recycled, together with the owning adapter.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder2 {

	ImageView contactImage;
	TextView nameText;
	TextView emailText;
	TextView addressText;
	TextView phoneText;
	CheckBox checkBox;
	
	final ContactListAdapter adapter;
	
	ContactViewHolder2(ContactListAdapter adapter){
		this.adapter = adapter;
	}
}
