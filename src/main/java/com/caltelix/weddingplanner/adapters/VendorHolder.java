/*
 * Caches the section header, category and address views of one vendor row.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

class VendorHolder {
	TextView sectionView;
	TextView categoryView;
	TextView addressView;
}
