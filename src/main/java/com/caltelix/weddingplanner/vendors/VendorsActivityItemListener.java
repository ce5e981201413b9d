/*
 * Relays a saved vendor to the activity, which refreshes its list around that id; the change type
 * is ignored, so additions and edits are handled the same way.
 */
package com.caltelix.weddingplanner.vendors;

import com.caltelix.weddingplanner.util.ChangeType;

class VendorsActivityItemListener implements VendorChangeListener {

    final VendorsActivity activity;

    VendorsActivityItemListener(VendorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVendorSaved(int id, ChangeType result) {
        activity.refreshList(id);
    }
}
