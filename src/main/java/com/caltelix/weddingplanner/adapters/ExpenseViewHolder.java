/*
 * Groups the widgets of one expense row as package-private fields: ten text views, one layout for
 * comments and two image views, filled once per row and read again when the row is reused.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one expense row's views so recycled rows skip findViewById lookups.
 */
class ExpenseViewHolder {
	TextView categoryView;
	TextView amountView;
	TextView dueView;
	TextView paidView;
	TextView vendorView;
	TextView actualView;
	TextView paidByView;
	TextView headerView;
	TextView descriptionView;
	TextView depositView;
	LinearLayout commentsLayout;
	ImageView firstImageView;
	ImageView secondImageView;
}
