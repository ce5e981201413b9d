/*
 * Sets up the contacts screen. onCreate lays out the two fragments, builds the custom action bar
 * with its home and add buttons, loads an ad, starts billing and shows the help overlay until it
 * is marked seen. The add button goes through addNewContact, which checks premium status before
 * opening the contact form. The menu offers import and CSV export. onActivityResult lets billing
 * claim results first, and refreshCoupleInfo marks the result OK for the caller.
 */
package com.caltelix.weddingplanner.contacts;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumStatusCallback;
import com.caltelix.weddingplanner.billing.PremiumUpgradeDialog;
import com.caltelix.weddingplanner.contacts.importer.ContactImportDialog;
import com.caltelix.weddingplanner.dialogs.PopupDialogFragment;
import com.caltelix.weddingplanner.home.WeddingStats;
import com.caltelix.weddingplanner.prefs.UserPrefs;
import com.caltelix.weddingplanner.util.AdHelper;
import com.caltelix.weddingplanner.util.AppUtils;

/**
 * Contacts screen: the filter panel (list_fragment) beside the contact list (viewer_fragment).
 * Home starts it for a result, and RESULT_OK tells home to reread the couple's names and photos.
 */
public class ContactsActivity extends Activity {

	private BillingHelper billingHelper;
	/**
	 * Built in a field initializer with this, so the one listener exists before onCreate and
	 * handles both action bar buttons.
	 */
	private View.OnClickListener clickListener = new ActionBarClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts);
		setupActionBar();
		AdHelper.loadAd(this, null);
		// addNewContact asks this helper whether the free limit applies.
		billingHelper = BillingHelper.initInstance((Context) this, (PremiumStatusCallback) null);
		// The help overlay is shown until PopupClickListener records that it was seen.
		if (!new UserPrefs(this).isContactLoaded()) {
			PopupDialogFragment.newInstance(1).show(getFragmentManager(), "popup_dialog");
		}
	}

	/**
	 * The custom bar must be set before the viewer fragment builds its search bar on it.
	 */
	private void setupActionBar() {
		getActionBar().show();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_contacts);
		View customBar = getActionBar().getCustomView();
		customBar.findViewById(R.id.ab_cont_home).setOnClickListener(clickListener);
		customBar.findViewById(R.id.ab_cont_addnewcon).setOnClickListener(clickListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start and stop are paired across onStart and onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Billing sees the result first; everything else goes to super, which passes the camera,
	 * gallery and crop results on to ContactDialogFragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If billing is not set up, or handleActivityResult returns false, the result falls
		// through to super. A true return consumes it, and no fragment sees it.
		if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Users who are not premium and already have 10 or more contacts see the upgrade dialog
	 * instead of the contact form.
	 */
	final void addNewContact() {
		// The check compares WeddingStats.getNextInvitationId with 10. isPremium is asked first,
		// so premium users never reach that call.
		if (!billingHelper.isPremium() && new WeddingStats().getNextInvitationId() >= 10) {
			PremiumUpgradeDialog dialog = PremiumUpgradeDialog.newInstance(0);
			dialog.setCallback(new PurchaseResultHandler(this));
			dialog.show(getFragmentManager(), "in_app_dialog");
		} else {
			// Passes -1 and null where the edit menu passes a stored contact's id.
			ContactDialogFragment.newInstance(-1, null).show(getFragmentManager(), "contact_dialog");
		}
	}

	/**
	 * Called after a Bride or Groom contact was saved; home rereads the wedding prefs on OK.
	 */
	public void refreshCoupleInfo() {
		// Only records the result; the caller receives RESULT_OK when this activity finishes, and
		// later calls keep the same value.
		setResult(RESULT_OK);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.contacts, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_contacts_import) {
			ContactImportDialog.newInstance().show(getFragmentManager(), "import_dialog");
		} else if (item.getItemId() == R.id.menu_contacts_export) {
			// An empty path means nothing was exported: no rows, or the write failed.
			String filePath = new CsvExporter().exportToCsv();
			if (!filePath.equals("")) {
				// The saved file's path follows on a new line in the alert.
				AppUtils.showAlertWithTitle(this, "", "Contacts exported successfully! as \n".concat(filePath));
			} else {
				AppUtils.showAlertWithTitle(this, "", "No contact is available to export.");
			}
		}
		// Returns true for every item, known or not, so the event is never passed on to super.
		return true;
	}
}
