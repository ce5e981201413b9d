/*
 * Receives the outcome of a purchase started from the restore button, reaching the activity
 * through that click listener.
 */
package com.caltelix.weddingplanner.home;

import android.view.View;

import com.caltelix.weddingplanner.billing.UpgradeCallback;

class RestorePurchasesCallback implements UpgradeCallback {
    final RestorePurchasesClickListener clickListener;

    RestorePurchasesCallback(RestorePurchasesClickListener listener) {
        clickListener = listener;
    }

    /**
     * Start and error reports are ignored, so a failure leaves the banner as it was.
     */
    @Override
    public void onPurchaseStarted(boolean restore) {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onPurchaseCompleted(boolean premium) {
        // Only a premium result removes the banner; GONE also frees the banner's layout space.
        if (premium) {
            clickListener.activity.mainBanner.setVisibility(View.GONE);
        }
    }
}
