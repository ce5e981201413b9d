/*
 * Shows the lite seating screen and at once opens a premium upgrade dialog, with this activity as
 * its callback. When a purchase succeeds and BillingHelper confirms premium, it dismisses the
 * dialog, closes itself and opens TabularasaActivity. Activity results go to BillingHelper first,
 * and analytics tracking starts and stops with the activity.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumStatusCallback;
import com.caltelix.weddingplanner.billing.PremiumUpgradeDialog;
import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.google.analytics.tracking.android.EasyTracker;

public class TabularasaLiteActivity extends Activity implements UpgradeCallback {

	private BillingHelper inAppDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results BillingHelper does not handle reach the default handling; when the helper
		// is null, all results do.
		if (inAppDialog == null
				|| !inAppDialog.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabulatarasa_lite);

		setupActionBar();

		// Created before the dialog so that purchase results and isPremium have a helper; no
		// status callback is passed.
		inAppDialog = BillingHelper.initInstance((Context) this, (PremiumStatusCallback) null);
		PremiumUpgradeDialog upgradeDialog = PremiumUpgradeDialog.newInstance(2);
		upgradeDialog.setCallback(this);
		upgradeDialog.show(getFragmentManager(), "in_app_dialog");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Sets up the custom action bar of this activity.
	 */
	private void setupActionBar() {
		getActionBar().show();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_tabularasa);
		getActionBar().getCustomView().findViewById(R.id.ab_tabula_home)
				.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.table_menu, menu);
		return true;
	}

	@Override
	public void onError(String message) {

	}

	@Override
	public void onPurchaseCompleted(boolean isSuccess) {
		if (isSuccess && inAppDialog.isPremium()) {
			inAppDialog.dismissDialog();
			// Finishing first keeps the lite screen off the back stack once the full screen opens.
			finish();
			startActivity(new Intent(this,TabularasaActivity.class));
		}
	}

	@Override
	public void onPurchaseStarted(boolean isSuccess) {

	}
}
