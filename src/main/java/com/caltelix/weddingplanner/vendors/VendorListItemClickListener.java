/*
 * Handles a tap on a vendor row: it shows that vendor in the viewer and records the row as both
 * checked and selected.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;
import android.widget.AdapterView;

class VendorListItemClickListener implements AdapterView.OnItemClickListener {

    final VendorsListFragment fragment;

    VendorListItemClickListener(VendorsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View item, int position, long id) {
        // A filter completion sets pendingScroll. A tap clears that flag and the old selectedIndex
        // before the new selection is stored.
        if (fragment.pendingScroll) {
            fragment.selectedIndex = -1;
            fragment.pendingScroll = false;
        }
        int vendorId = fragment.getVendorId(position);
        fragment.showVendorViewer(vendorId);

        fragment.listView.setItemChecked(position, true);
        fragment.selectedIndex = position;
    }
}
