/*
 * Dispatches toolbar clicks by view id. The home button finishes the activity and the new-vendor
 * button asks it to show the add-vendor screen; any other id is ignored.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ToolbarClickListener implements View.OnClickListener {

    final VendorsActivity activity;

    ToolbarClickListener(VendorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ab_vendor_home) {
            activity.finish();
        } else if (v.getId() == R.id.ab_vendor_new_vendor) {
            activity.showAddVendor();
        }
    }
}
