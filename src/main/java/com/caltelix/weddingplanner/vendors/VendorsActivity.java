/*
 * Hosts the vendors screen, whose layout holds the vendor list and viewer fragments. Its action
 * bar has home and new-vendor views, both routed to one ToolbarClickListener. Adding goes through
 * showAddVendor, which can show a premium upgrade prompt instead of the add dialog. refreshList
 * clears the search and reloads the list fragment. Activity results go to BillingHelper first.
 */
package com.caltelix.weddingplanner.vendors;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumUpgradeDialog;
import com.caltelix.weddingplanner.billing.UpgradeCallback;

public class VendorsActivity extends Activity {
	private View.OnClickListener clickListener = new ToolbarClickListener(this);
	private UpgradeCallback billingListener = new VendorsActivityListener(this);		
	private BillingHelper billingHelper;
	private VendorRepository repository;	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// BillingHelper gets the first chance at the result; when it returns true, the result
		// counts as consumed and the superclass isn't called.
		if(billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			Log.e("VendorsActivity", "Billing handles the activity result");
		} else {
			super.onActivityResult(requestCode, resultCode, data);		
		}
	}	
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vendors);
		setupActionBar();
		repository = new VendorRepository();
		// Both repository and billingHelper are created here, so showAddVendor can only run after
		// onCreate.
		billingHelper = BillingHelper.initInstance(this, null);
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
		
	private void setupActionBar() {
		getActionBar().show();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_vendor);		
		
		View view = getActionBar().getCustomView();
		view.findViewById(R.id.ab_vendor_home).setOnClickListener(clickListener);
		// Both views share one listener, which has to tell them apart by view id.
		view.findViewById(R.id.ab_vendor_new_vendor).setOnClickListener(clickListener);		
	}
	
	final void showAddVendor() {		
		// Without premium, the fifth vendor is the last one allowed: at a count of five or more,
		// the upgrade dialog opens instead of the add dialog.
		if(repository.getVendorCount() >= 5 && !billingHelper.isPremium()) {
			PremiumUpgradeDialog premiumDialog = PremiumUpgradeDialog.newInstance(1);
			premiumDialog.setCallback(billingListener);
			premiumDialog.show(getFragmentManager(), "in_app_ad");
		} else {
			// The item listener passed here becomes AddVendorDialog's static callback and is told
			// about the new vendor once it is saved.
			AddVendorDialog.createForAdd(new VendorsActivityItemListener(this)).show(getFragmentManager(), "add_vendor");
		}		
	}	
	
	final void refreshList(int vendorId) {
		VendorsListFragment listFragment = (VendorsListFragment)getFragmentManager().findFragmentById(R.id.vendors_list_fragment);		
		// Closing the search first means the reload shows every vendor rather than a filtered
		// subset.
		listFragment.clearSearch();		
		listFragment.refresh();					
	}	
}
