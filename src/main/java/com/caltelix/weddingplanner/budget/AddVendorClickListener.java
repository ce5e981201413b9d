/*
 * Add-vendor button handler for the expense dialog. Non-premium users who already have five or
 * more vendors get an upgrade dialog wired to the activity's budget listener. Everyone else gets
 * the add-vendor dialog, whose results go to the fragment's vendorChangeListener.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

import com.caltelix.weddingplanner.billing.PremiumUpgradeDialog;
import com.caltelix.weddingplanner.vendors.AddVendorDialog;
import com.caltelix.weddingplanner.vendors.VendorRepository;

class AddVendorClickListener implements View.OnClickListener {

	final AddExpenseDialogFragment fragment;

	AddVendorClickListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onClick(View v) {
		// The premium check comes first in the condition, so premium users never run the vendor
		// count query.
		if (!((BudgetActivity) fragment.getActivity()).getCategoryDialog()
				.isPremium() && new VendorRepository().getVendorCount() >= 5) {
			PremiumUpgradeDialog billingDialog = PremiumUpgradeDialog
					.newInstance(1);
			billingDialog
					.setCallback(((BudgetActivity) fragment.getActivity()).budgetListener);
			billingDialog.show(fragment.getFragmentManager(), "in_app_dialog");
		} else {
			AddVendorDialog dialog = AddVendorDialog
					.createForAdd(fragment.vendorChangeListener);
			dialog.show(fragment.getFragmentManager(), "add_vendor");
		}
	}
}
