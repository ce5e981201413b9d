package com.caltelix.weddingplanner.contacts;

import android.util.Log;

import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.util.AdHelper;

/**
 * Reacts to upgrade purchase events for the contacts screen: a started purchase and an error are
 * only logged, and completion hides the ads.
 */
class PurchaseResultHandler implements UpgradeCallback {

    PurchaseResultHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseStarted(boolean inProgress) {
        Log.e("ContactsActivity", "purchase started.");
    }

    @Override
    public void onError(String errorMessage) {
        Log.e("ContactsActivity", "purchase error ->" + errorMessage);
    }

    @Override
    public void onPurchaseCompleted(boolean success) {
        Log.e("ContactsActivity", "purchase completed successfully.");
        AdHelper.hideAds(activity);
    }

    final ContactsActivity activity;
}
