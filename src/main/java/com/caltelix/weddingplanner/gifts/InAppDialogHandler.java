/*
 * Handles the upgrade dialog opened by the contact picker limit. A completed purchase hides ads in
 * the hosting activity, while start and error events are ignored.
 */
package com.caltelix.weddingplanner.gifts;

import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.util.AdHelper;

class InAppDialogHandler implements UpgradeCallback {
	
	final AddGiftDialog dialog;

	InAppDialogHandler(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onPurchaseStarted(boolean isSubscription) {
		
	}

	@Override
	public void onError(String message) {
		
	}

	@Override
	public void onPurchaseCompleted(boolean ok) {
		if (ok){
			AdHelper.hideAds(dialog.getActivity());
		}
	}
}
