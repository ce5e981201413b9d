/*
 * Turns the inventory query result into the premium state; on failure only an error dialog is
 * shown, leaving isPremium, the ad preference and the callback untouched.
 */
package com.caltelix.weddingplanner.billing;

import com.caltelix.weddingplanner.billing.iab.IabResult;
import com.caltelix.weddingplanner.billing.iab.Inventory;
import com.caltelix.weddingplanner.billing.iab.Purchase;
import com.caltelix.weddingplanner.billing.iab.QueryInventoryListener;

class InventoryListener implements QueryInventoryListener {
	final BillingHelper owner;

	InventoryListener(BillingHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onInventoryQueried(IabResult result, Inventory inventory) {
		if (result.isFailure()) {
			owner.showError("Failed to query inventory: " + result.getMessage());
		} else {
			Purchase premPurchase = inventory.getPurchase("sku_wedding_planner_premium");
			// Premium needs an owned purchase whose payload matches; otherwise false is stored,
			// which turns ads back on.
			owner.isPremium = (premPurchase != null && owner.verifyPurchase(premPurchase));
			owner.setPremiumPrefs(owner.isPremium);
			if (owner.premiumCallback != null) {
				owner.premiumCallback.onPremiumStatus(owner.isPremium);
			}
		}
	}
}
