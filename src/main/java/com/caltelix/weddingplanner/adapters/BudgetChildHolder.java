/*
 * Caches the six text views of one expanded budget row for reuse.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

class BudgetChildHolder {
	TextView estimateView;
	TextView lastPaymentView;
	TextView estimatePercentView;
	TextView paidView;
	TextView actualView;
	TextView totalView;
}
