/*
 * Runs the single premium-upgrade purchase on top of IabHelper and keeps one shared instance.
 * Construction starts billing setup; SetupListener then queries inventory, and InventoryListener
 * sets isPremium, the ad preference and the premium callback. purchase launches the flow, whose
 * result reaches PurchaseListener once activity results are passed to IabHelper through
 * handleActivityResult. The three listeners read and write this object's package-private fields
 * directly.
 */
package com.caltelix.weddingplanner.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.caltelix.weddingplanner.billing.iab.IabHelper;
import com.caltelix.weddingplanner.billing.iab.Purchase;
import com.caltelix.weddingplanner.billing.iab.PurchaseFinishedListener;
import com.caltelix.weddingplanner.billing.iab.QueryInventoryListener;
import com.caltelix.weddingplanner.billing.iab.SetupFinishedListener;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;

/**
 * This class manages all in-app billing purchases
 * 
 */
public class BillingHelper {

	IabHelper iabHelper;
	boolean isPremium = false;
	private Context appContext;
	private Context activityContext;
	private AlertDialog dialog = null;
	private static BillingHelper instance = null;
	/**
	 * The listeners are created with this object before the constructor body runs, so setup can
	 * already call back into it.
	 */
	private SetupFinishedListener setupListener = new SetupListener(this);
	QueryInventoryListener inventoryListener = new InventoryListener(this);
	private PurchaseFinishedListener purchaseListener = new PurchaseListener(this);
	PremiumStatusCallback premiumCallback;
	UpgradeCallback callback;

	private BillingHelper(Context context, PremiumStatusCallback premiumCallback) {
		appContext = context;
		// Both contexts start as the first caller's; only activityContext is replaced later, and
		// appContext is what setPremiumPrefs keeps using.
		activityContext = context;
		iabHelper = new IabHelper(context, getPublicKey());
		iabHelper.enableDebugLogging(false);
		this.premiumCallback = premiumCallback;
		// the setup result is delivered to SetupListener
		iabHelper.startSetup(setupListener);
	}

	public static BillingHelper getInstance() {
		return instance;
	}

	/**
	 * Creates the helper only once; later calls just swap the dialog context, so the
	 * premiumCallback given first is kept and later ones are ignored.
	 */
	public static BillingHelper initInstance(Context context, PremiumStatusCallback premiumCallback) {
		if (instance == null) {
			instance = new BillingHelper(context, premiumCallback);
		} else {
			instance.setContext(context);
		}
		return instance;
	}

	/**
	 * Clears only the static reference; the IabHelper is not disposed here.
	 */
	public void resetInstance() {
		instance = null;
	}

	public void setContext(Context context) {
		this.activityContext = context;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = iabHelper.handleActivityResult(requestCode, resultCode, data);
		return handled;
	}

	public boolean isPremium() {
		return isPremium;
	}

	public void dispose() {
		if (iabHelper != null) {
			iabHelper.dispose();
		}
	}

	/**
	 * Request code 10001 and the payload are fixed; this same payload is what verifyPurchase later
	 * expects on the returned purchase.
	 */
	public void purchase(Activity activity, UpgradeCallback callback) {
		this.callback = callback;
		if (this.callback != null) {
			this.callback.onPurchaseStarted(true);
		}
		iabHelper.launchPurchaseFlow(activity, "sku_wedding_planner_premium",
				10001, purchaseListener, getPayload());
	}

	void setPremiumPrefs(boolean isUpgraded) {
		WeddingInfoPrefs prefs = new WeddingInfoPrefs(appContext);
		prefs.setDisplayingAd(!isUpgraded);
	}

	boolean verifyPurchase(Purchase purchase) {
		return purchase.getDeveloperPayload().equals(getPayload());
	}

	void showError(String msg) {
		showMessage("Error: " + msg);
	}

	void showMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activityContext);
		builder.setMessage(msg);
		builder.setNeutralButton("OK", null);
		dialog = builder.create();
		dialog.show();
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private String getPayload() {
		return "YOUR_DEVELOPER_PAYLOAD";
	}
	
	private String getPublicKey(){
		return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	}

}
