/*
 * Caches the category label and plus or minus icon of one group header.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class BudgetGroupHolder {
	TextView categoryView;
	ImageView toggleIcon;
}
