/*
 * Shows the attendees screen. It inflates a layout holding the filter and viewer fragments and
 * sets a custom action bar whose home and table buttons share one click listener. It loads ads and
 * hides them on resume when the billing helper reports premium. Analytics tracking starts and
 * stops with the activity's visible lifetime. The click listener reads dataManager and calls
 * returnToMain, so both stay package-visible.
 */
package com.caltelix.weddingplanner.attendees;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumStatusCallback;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.util.AdHelper;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Hosts the attendee filter list and the attendees viewer.
 */
public class AttendeesActivity extends Activity {

	private View.OnClickListener clickListener = new AttendeesClickListener(this);
	BillingHelper dataManager;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendees);
		setupActionBar();
		// Created with no status callback, so premium status is read later by calling isPremium in
		// onResume and in the click listener.
		dataManager= BillingHelper.initInstance((Context) this, (PremiumStatusCallback) null);
		AdHelper.loadAd(this, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		if(dataManager.isPremium()) {
			AdHelper.hideAds(this);
		}
	}

	private void setupActionBar() {
		getActionBar().show();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_attendees);
		View view = getActionBar().getCustomView();
		View homeButton=view.findViewById(R.id.ab_attendee_home);
		homeButton.setOnClickListener(clickListener);
		view.findViewById(R.id.ab_attendee_table).setOnClickListener(clickListener);
	}

	/**
	 * Finishes this screen and starts MainScreenActivity unless MainScreenActivity started it for
	 * a result; a plain startActivity leaves getCallingActivity null, which also leads to the
	 * relaunch.
	 */
	final void returnToMain() {
		finish();
		// Check if activity has been called by MainScreenActivity
		if(getCallingActivity() == null || !(getCallingActivity().getClassName().equals(MainScreenActivity.class.getName()))){
			// If it wasn't called by MainScreenActivity launch MainScreenActivity
			Intent intent = new Intent(AttendeesActivity.this, MainScreenActivity.class);
			startActivity(intent);
		}
	}
}
