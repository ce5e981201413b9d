/*
 * Caches three text views of a row, together with the GroupedContactsAdapter that made it.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.widget.TextView;

class ThreeLineHolder {
	final GroupedContactsAdapter owner;
	
	TextView firstText;
	TextView secondText;
	TextView thirdText;
	
	ThreeLineHolder(GroupedContactsAdapter owner){
		this.owner = owner;
	}
}
