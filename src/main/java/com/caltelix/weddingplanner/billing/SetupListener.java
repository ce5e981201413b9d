/*
 * Continues the chain started in the BillingHelper constructor: on success it queries inventory
 * into InventoryListener; on failure it only shows an error, so the premium callback never fires.
 */
package com.caltelix.weddingplanner.billing;

import com.caltelix.weddingplanner.billing.iab.IabResult;
import com.caltelix.weddingplanner.billing.iab.SetupFinishedListener;

class SetupListener implements SetupFinishedListener {
	final BillingHelper owner;

	SetupListener(BillingHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onSetupFinished(IabResult result) {
		if (!result.isSuccess()) {
			// Oh no, there was a problem.
			owner.showError("Problem setting up in-app billing: " + result.getMessage());
		} else {
			// Query the owned items
			owner.iabHelper.queryInventoryAsync(owner.inventoryListener);
		}
	}
}
