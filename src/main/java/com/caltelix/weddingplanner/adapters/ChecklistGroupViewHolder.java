/*
 * Caches a group row's title and plus/minus icon views.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ChecklistGroupViewHolder {
	TextView sectionTitle;
	ImageView expandIcon;	
}
