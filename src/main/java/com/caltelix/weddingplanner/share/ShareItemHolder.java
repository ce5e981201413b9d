/*
 * Per-cell holder that ShareAppAdapter stores as a view tag, so a recycled cell keeps its icon
 * view without another lookup.
 */
package com.caltelix.weddingplanner.share;

import android.widget.ImageView;

class ShareItemHolder {
	ImageView icon;
}
