/*
 * Dismisses the upgrade dialog, then makes sure a BillingHelper exists for the dialog's activity
 * and starts the purchase with the dialog's callback; a helper first created here has no premium
 * callback.
 */
package com.caltelix.weddingplanner.billing;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
	final PremiumUpgradeDialog dialog;
	UpgradeClickListener(PremiumUpgradeDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		BillingHelper helper = BillingHelper.initInstance(dialog.getActivity(), null);
		helper.purchase(dialog.getActivity(), dialog.callback);
	}
}
