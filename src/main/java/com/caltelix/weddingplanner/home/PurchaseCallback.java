/*
 * Handles a premium status report. It always sets refreshPending on the activity, and only for
 * premium users hides ads through AdHelper and removes the main banner.
 */
package com.caltelix.weddingplanner.home;

import android.view.View;

import com.caltelix.weddingplanner.billing.PremiumStatusCallback;
import com.caltelix.weddingplanner.util.AdHelper;

class PurchaseCallback implements PremiumStatusCallback {
    final MainScreenActivity activity;

    PurchaseCallback(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onPremiumStatus(boolean premium)
    {
        // Set for both outcomes, so RestorePurchasesClickListener can proceed once any report has
        // arrived.
        activity.refreshPending = true;
        if (premium){
            AdHelper.hideAds(activity);
            activity.mainBanner.setVisibility(View.GONE);
        }
    }
}
