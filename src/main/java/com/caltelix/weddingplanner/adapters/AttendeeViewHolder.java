/*
 * Holds the row views that AttendeeListAdapter looks up once and then reuses for recycled rows.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class AttendeeViewHolder {

	ImageView avatarImage;
	TextView idText;
	TextView idLabelText;
	TextView nameText;
	TextView areaText;

}
