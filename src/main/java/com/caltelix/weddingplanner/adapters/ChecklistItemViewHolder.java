/*
 * Holds a task row's views, stored as the row's tag so recycled rows skip findViewById.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChecklistItemViewHolder {
	TextView titleView;
	TextView rolesView;
	TextView dueDateView;
	CheckBox completedBox;
	LinearLayout notifyLayout;
	TextView notifyTimeView;		
}
