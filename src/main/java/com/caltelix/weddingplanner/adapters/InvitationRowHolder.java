/*
 * Holds one invitation row's views; abbreviationText and areaText are filled only for the
 * invitation layout.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class InvitationRowHolder {

	ImageView contactImage;
	TextView nameText;
	TextView abbreviationText;
	TextView areaText;
	
	final InvitationContactAdapter adapter;
	
	InvitationRowHolder(InvitationContactAdapter adapter){
		this.adapter = adapter;
	}
}
