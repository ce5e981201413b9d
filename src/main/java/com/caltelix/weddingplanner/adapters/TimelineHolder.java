/*
 * Caches the views of one timeline row, including its completion check box.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class TimelineHolder {
	TextView sectionView;
	TextView timeView;
	TextView durationView;
	TextView contactsView;
	TextView descriptionView;
	CheckBox completedBox;
}
