/*
 * Caches the layout, three text views and divider of one budget summary row.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TimelineFilterHolder {
	RelativeLayout layout;
	TextView titleView;
	TextView valueView;
	TextView percentView;
	View divider;
}
