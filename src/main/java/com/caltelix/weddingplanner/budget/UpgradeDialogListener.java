/*
 * Upgrade callback for the budget screen that hides ads on the activity after a successful
 * purchase. Errors, purchase starts and failed purchases are ignored.
 */
package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.util.AdHelper;

class UpgradeDialogListener implements UpgradeCallback {

	final BudgetActivity activity;

	UpgradeDialogListener(BudgetActivity budgetActivity) {
		this.activity = budgetActivity;
	}

	@Override
	public void onError(String errorMessage) {
	}

	@Override
	public void onPurchaseCompleted(boolean success) {
		if (success)
			AdHelper.hideAds(activity);
	}

	@Override
	public void onPurchaseStarted(boolean success) {
	}
}
