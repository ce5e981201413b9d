/*
 * Hosts the invitation screen: it inflates the layout holding the filter list and viewer
 * fragments, loads an ad, and owns the BillingHelper that dialogs reach through getHelper. Filter
 * choices from the list fragment arrive in onFilterSelected and are forwarded to the viewer. The
 * options menu runs the CSV export on the spot and reports either the saved path or that nothing
 * was exported. Analytics tracking starts and stops with the activity.
 */
package com.caltelix.weddingplanner.invitations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumStatusCallback;
import com.caltelix.weddingplanner.util.AdHelper;
import com.caltelix.weddingplanner.util.AppUtils;

public class InvitationsActivity extends Activity implements InvitationFilterListener {

	private InvitationsViewerFragment viewerFragment;
	private BillingHelper helper;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees each result first. Only results it does not consume, or every
		// result while no helper exists, go to the default handling.
		if (helper == null || !helper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.invitations);

		AdHelper.loadAd(this, null);

		// The viewer is looked up only when the layout contains its container; otherwise
		// viewerFragment stays null.
		if (findViewById(R.id.invitation_viewer_fragment) != null) {
			viewerFragment = (InvitationsViewerFragment) getFragmentManager().findFragmentById(
					R.id.invitation_viewer_fragment);
		}

		helper = BillingHelper.initInstance((Context) this, (PremiumStatusCallback) null);
	}

	public BillingHelper getHelper() {
		return helper;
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
	public void onFilterSelected(InvitationFilter filter) {
		// Depends on onCreate having found the viewer fragment.
		viewerFragment.onFilterSelected(filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.invitations, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_invitation_export) {
			String message = "";
			InvitationCsvExporter exporter = new InvitationCsvExporter();
			String filePath = exporter.exportToCsv();
			// An empty path means no invitation rows were written or writing failed.
			if (!filePath.equals("")) {
				message = "Invitations exported successfully! as \n".concat(filePath);
				AppUtils.showAlertWithTitle(this, "", message);
			} else {
				message = "No one invitation is available to export.";
				AppUtils.showAlertWithTitle(this, "", message);
			}
		}
		// Every item is reported as handled here, so menu selections are not passed on to
		// fragments.
		return true;
	}
}
