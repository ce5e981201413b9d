/*
 * Caches the number and title views of a reused GroupListAdapter row.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.widget.TextView;

class GroupRowHolder {
	TextView positionView;
	TextView titleView;
}
