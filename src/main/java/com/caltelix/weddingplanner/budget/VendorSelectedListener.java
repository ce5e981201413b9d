/*
 * After a vendor is saved, reloads the fragment's vendor list and selects the saved vendor in the
 * spinner.
 */
package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.vendors.VendorChangeListener;

// Listener to refresh vendor options
class VendorSelectedListener implements VendorChangeListener {

	final AddExpenseDialogFragment fragment;

	VendorSelectedListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onVendorSaved(int vendorId, ChangeType status) {
		fragment.loadVendors();
		VendorItem newVendor = fragment.store.getVendor(vendorId);
		// indexOf compares with equals. If the vendor is not in the reloaded list it returns -1,
		// and that value is passed to setSelection.
		int position = fragment.vendorList.indexOf(newVendor);
		fragment.vendorSpinner.setSelection(position);
	}
}
