/*
 * Groups the layout, text and divider views of one contact list row for reuse.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ContactListRowHolder {

	RelativeLayout rowLayout;
	TextView nameText;
	TextView emailText;
	TextView addressText;
	View divider;
}
