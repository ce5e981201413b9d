/*
 * Hosts the gifts layout, loads an ad, sets up billing and reports start and stop to analytics.
 * The results of activities it starts go to the billing helper first; only the results that
 * billing does not claim reach super and the fragments.
 */
package com.caltelix.weddingplanner.gifts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumStatusCallback;
import com.caltelix.weddingplanner.util.AdHelper;

/**
 * Gifts screen: the filter panel beside the gift list. The action bar belongs to
 * GiftsViewerFragment.
 */
public class GiftsActivity extends Activity {

	private BillingHelper billingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gifts);
		AdHelper.loadAd(this, null);
		// ContactClickListener asks this helper whether the free contact limit applies.
		billingHelper = BillingHelper.initInstance((Context) this, (PremiumStatusCallback) null);
	}

	public BillingHelper getBillingState() {
		return billingHelper;
	}

	/**
	 * Billing sees the result first; everything else goes to super, which passes the photo
	 * results on to the contact form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns true when it used the result. With a null helper, every
		// result goes to super.
		if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics is told of both onStart and onStop, so it can time how long the screen was
		// visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
