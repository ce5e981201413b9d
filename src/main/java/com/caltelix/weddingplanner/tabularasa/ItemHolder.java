package com.caltelix.weddingplanner.tabularasa;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Holds the views of one row of the graphics list
class ItemHolder {

	/**
	 * Filled from viewIds[0] through viewIds[8] in this field order by DragNDropAdapter.
	 */
	ImageView leftIcon;
	ImageView visibilityIcon;
	ImageView checkIcon;
	TextView labelText;
	TextView numberText;
	ImageView deleteIcon;
	RelativeLayout container;
	View topView;
	View bottomView;
}
