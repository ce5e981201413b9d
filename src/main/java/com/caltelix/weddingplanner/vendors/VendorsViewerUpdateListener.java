/*
 * Keeps the list and the viewer in step after a vendor is saved, but only for edits. It reloads
 * the vendor, clears the list's search, selects the vendor in the list and shows it in the viewer.
 */
package com.caltelix.weddingplanner.vendors;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Vendor;
import com.caltelix.weddingplanner.util.ChangeType;

class VendorsViewerUpdateListener implements VendorChangeListener {

    final VendorsViewerFragment fragment;

    VendorsViewerUpdateListener(VendorsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVendorSaved(int id, ChangeType result) {
        if (result == ChangeType.EDITED) {
            Vendor vendor = fragment.repository.getVendor(id);
            // A null vendor means the id no longer has a row, and in that case nothing is updated.
            if (vendor != null) {
                VendorsListFragment listFragment = (VendorsListFragment) fragment.getFragmentManager().findFragmentById(R.id.vendors_list_fragment);
                listFragment.clearSearch();
                listFragment.selectVendor(vendor);
                fragment.showVendor(id);
            }
        }
    }


}
