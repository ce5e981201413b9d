/*
 * Holds the id, names and remove views of one hotel row for reuse.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

class HotelRowHolder {

	TextView idText;
	TextView namesText;
	TextView removeButton;

}
