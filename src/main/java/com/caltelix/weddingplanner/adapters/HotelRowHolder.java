package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

import com.caltelix.weddingplanner.views.ContactRemoveTextView;

/**
 * Row view references for a hotel row and its remove button.
 */
class HotelRowHolder {

	TextView idText;
	TextView namesText;
	ContactRemoveTextView removeButton;

}
