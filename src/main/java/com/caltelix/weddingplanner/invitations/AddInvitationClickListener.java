/*
 * Handles the add-invitation button in the invitation dialog by checking premium status through
 * the hosting activity's billing helper, then showing either an upgrade offer or the contact
 * picker.
 */
package com.caltelix.weddingplanner.invitations;

import android.view.View;

import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumUpgradeDialog;
import com.caltelix.weddingplanner.contacts.ContactDialogFragment;
import com.caltelix.weddingplanner.home.WeddingStats;

class AddInvitationClickListener implements View.OnClickListener {
	final NewInvitationDialog fragment;

	AddInvitationClickListener(NewInvitationDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The cast only holds while the dialog is hosted by InvitationsActivity.
		BillingHelper helper = ((InvitationsActivity) fragment.getActivity()).getHelper();

		// Free users are capped by the next invitation id, so a next id of 10 shows the upgrade
		// dialog and 9 still opens the picker.
		if (!helper.isPremium() &&
			new WeddingStats().getNextInvitationId() >= 10) {
			PremiumUpgradeDialog dialog = PremiumUpgradeDialog.newInstance(0);
			dialog.setCallback(fragment.inviteChangeListener);
			dialog.show(fragment.getFragmentManager(), "in_app_dialog");
		} else {
			ContactDialogFragment dialog = ContactDialogFragment.newInstance(-1, fragment.contactSelectionListener);
			dialog.show(fragment.getFragmentManager(), "contact_dialog");
		}
	}
}
