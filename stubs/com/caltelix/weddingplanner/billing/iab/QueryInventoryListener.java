// Stand-in for Google Play In-app Billing v3 (IabHelper.QueryInventoryFinishedListener).
package com.caltelix.weddingplanner.billing.iab;

public interface QueryInventoryListener {
    void onInventoryQueried(IabResult result, Inventory inventory);
}
