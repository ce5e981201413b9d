/*
 * Caches a row's category and amount text views so recycled rows skip findViewById.
 */
package com.caltelix.weddingplanner.budget;

import android.widget.TextView;

class EstimateViewHolder {
	TextView categoryView;
	TextView amountView;
}
