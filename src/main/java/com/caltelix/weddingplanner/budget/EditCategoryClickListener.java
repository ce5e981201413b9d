/*
 * Click handler that only asks the category fragment to show its estimate dialog; it keeps no
 * state of its own.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

class EditCategoryClickListener implements View.OnClickListener {

	final BudgetCategoryFragment categoryFragment;

	EditCategoryClickListener(BudgetCategoryFragment budgetCategoryFragment) {
		this.categoryFragment = budgetCategoryFragment;
	}

	@Override
	public void onClick(View v) {
		categoryFragment.showEstimateDialog();
	}
}
