/*
 * Handles a tap on the restore-purchases button in MainScreenActivity.
 */
package com.caltelix.weddingplanner.home;

import android.view.View;

import com.caltelix.weddingplanner.util.AppUtils;

class RestorePurchasesClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    RestorePurchasesClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        // A purchase starts only after PurchaseCallback has set refreshPending; before that, a
        // try-again alert is shown instead.
        if (activity.refreshPending) {
            activity.adHelper.purchase(activity, new RestorePurchasesCallback(this));
        } else {
            AppUtils.showAlert(activity, "Restoring purchases. Please try again later.");
        }
    }
}
