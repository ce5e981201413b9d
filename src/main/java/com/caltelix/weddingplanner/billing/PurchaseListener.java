/*
 * Handles the purchase result in order: failure, payload mismatch, then the premium SKU; each
 * branch shows a dialog and reports to the optional UpgradeCallback.
 */
package com.caltelix.weddingplanner.billing;

import com.caltelix.weddingplanner.billing.iab.IabResult;
import com.caltelix.weddingplanner.billing.iab.Purchase;
import com.caltelix.weddingplanner.billing.iab.PurchaseFinishedListener;

/**
 * Listens to in-app billing purchases
 *
 */
class PurchaseListener implements PurchaseFinishedListener {
	final BillingHelper owner;

	PurchaseListener(BillingHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure()) {
			String msg;
			// Response 1 gets the cancel text; any other failure uses the result message, with
			// null turned into an empty string so the text never reads "null".
			if (result.getResponse() == 1) {
				msg = "Purchase canceled";
			} else {
				msg = result.getMessage();
				if (msg == null) {
					msg = "";
				}
				msg = "Purchase failed. " + msg;
			}
			owner.showError(msg);
			if (owner.callback != null) {
				owner.callback.onError("Error purchasing: " + result);
			}
		} else if (!owner.verifyPurchase(purchase)) {
			owner
					.showError("Error purchasing. Authenticity verification failed.");
			if (owner.callback != null) {
				owner.callback
						.onError("Error purchasing. Authenticity verification failed.");
			}

		} else if (purchase.getSku().equals("sku_wedding_planner_premium")) {
			owner.showMessage("Thank you for upgrading to full version!");
			owner.isPremium = true;
			owner.setPremiumPrefs(true);
			if (owner.callback != null) {
				owner.callback.onPurchaseCompleted(true);
			}
		}
	}
}
