/*
 * Caches the title, date, time, location, status, notes, cost and paid text views and the photo of
 * one row.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class DetailHolder {
	TextView titleView;
	TextView dateView;
	TextView timeView;
	TextView locationView;
	TextView statusView;
	TextView notesView;
	TextView costView;
	TextView paidView;
	ImageView photo;
}
