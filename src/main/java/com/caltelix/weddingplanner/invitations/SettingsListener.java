package com.caltelix.weddingplanner.invitations;

import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.util.AdHelper;

/**
 * Listener for the upgrade callback. Hides the ads once a purchase
 * has completed.
 *
 */
class SettingsListener implements UpgradeCallback {

	final NewInvitationDialog fragment;
	
	SettingsListener(NewInvitationDialog newInvitationDialog) {
		fragment = newInvitationDialog;
	}

	@Override
	public void onPurchaseCompleted(boolean toDonate) {
		// Ads are hidden only for a completed donation purchase; any other completed purchase
		// leaves them showing.
		if (toDonate) {
			AdHelper.hideAds(fragment.getActivity());
		}
	}

	@Override
	public void onPurchaseStarted(boolean monthly) {
		
	}

	@Override
	public void onError(String reason) {
		
	}

}
