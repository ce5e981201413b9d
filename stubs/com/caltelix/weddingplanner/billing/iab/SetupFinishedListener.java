// Stand-in for Google Play In-app Billing v3 (IabHelper.OnIabSetupFinishedListener).
package com.caltelix.weddingplanner.billing.iab;

public interface SetupFinishedListener {
    void onSetupFinished(IabResult result);
}
