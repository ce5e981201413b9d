/*
 * Upgrade callback for the estimate dialog: a completed purchase hides ads in the fragment's
 * activity without checking the success flag. Errors and started purchases are ignored.
 */
package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.util.AdHelper;

class InAppDialogListener implements UpgradeCallback {

	final BudgetEstimateDialogFragment fragment;

	InAppDialogListener(BudgetEstimateDialogFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onPurchaseCompleted(boolean success) {
		AdHelper.hideAds(fragment.getActivity());
	}


	@Override
	public void onError(String errorMsg) {
		
	}

	@Override
	public void onPurchaseStarted(boolean success) {
		
	}
}
