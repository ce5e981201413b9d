/*
 * Receives a new total budget and saves it as the budget amount in the wedding preferences. It
 * then switches the fragment's total on and asks the fragment to recompute the category totals.
 */
package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;

class EstimateEnteredListener implements FloatValueListener {

	final BudgetCategoryFragment categoryFragment;

	EstimateEnteredListener(BudgetCategoryFragment budgetCategoryFragment) {
		categoryFragment = budgetCategoryFragment;
	}

	@Override
	public void onValueChanged(float estimate) {
		// Save the estimate
		WeddingInfoPrefs prefs = new WeddingInfoPrefs(
				categoryFragment.getActivity());
		prefs.setBudgetAmount(estimate);
		categoryFragment.setTotalActivated(true);

		// Calculate all the category estimates
		categoryFragment.refreshTotals();
	}
}
