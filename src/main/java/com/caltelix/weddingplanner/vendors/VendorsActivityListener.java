/*
 * Receives purchase callbacks for the vendors activity; every callback has an empty body, so a
 * purchase start, a completion or an error changes nothing here.
 */
package com.caltelix.weddingplanner.vendors;

import com.caltelix.weddingplanner.billing.UpgradeCallback;

class VendorsActivityListener implements UpgradeCallback {

    final VendorsActivity activity;

    VendorsActivityListener(VendorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseStarted(boolean loading) {
    }

    @Override
    public void onPurchaseCompleted(boolean paid) {
    }

    @Override
    public void onError(String message) {
    }
}
