/*
 * Opens the contact picker from the gift dialog. If the account is not premium and the count from
 * WeddingStats' getNextInvitationId is 10 or more, it opens the upgrade dialog instead.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;

import com.caltelix.weddingplanner.billing.PremiumUpgradeDialog;
import com.caltelix.weddingplanner.home.WeddingStats;
import com.caltelix.weddingplanner.contacts.ContactDialogFragment;

class ContactClickListener implements View.OnClickListener {
	final AddGiftDialog dialog;

	ContactClickListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onClick(View view) {
		GiftsActivity activity = (GiftsActivity) dialog.getActivity();
		if (!activity.getBillingState().isPremium()) {
			WeddingStats contactCounter = new WeddingStats();
			int count = contactCounter.getNextInvitationId();
			// For example, a count of 9 opens the picker, while 10 opens the upgrade offer, whose
			// outcome goes to inAppListener.
			if (count >= 10) {
				PremiumUpgradeDialog upgradeDialog = PremiumUpgradeDialog
						.newInstance(0);
				upgradeDialog.setCallback(dialog.inAppListener);
				upgradeDialog.show(dialog.getFragmentManager(), "in_app_dialog");
				return;
			}
		}

		// The picker reports its result through contactPickListener.
		ContactDialogFragment
				.newInstance(-1, dialog.contactPickListener).show(
						dialog.getFragmentManager(), "contact_dialog");

	}
}
