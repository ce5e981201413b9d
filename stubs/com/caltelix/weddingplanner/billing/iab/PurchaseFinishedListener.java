// Stand-in for Google Play In-app Billing v3 (IabHelper.OnIabPurchaseFinishedListener).
package com.caltelix.weddingplanner.billing.iab;

public interface PurchaseFinishedListener {
    void onPurchaseFinished(IabResult result, Purchase purchase);
}
