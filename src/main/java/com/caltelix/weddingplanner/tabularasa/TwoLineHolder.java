/*
 * Caches two text views of a row, plus the GroupedContactsAdapter that owns it.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.widget.TextView;

class TwoLineHolder {
	final GroupedContactsAdapter owner;
	
	TextView firstText;
	TextView secondText;
	
	TwoLineHolder(GroupedContactsAdapter owner){
		this.owner = owner;
	}
}
