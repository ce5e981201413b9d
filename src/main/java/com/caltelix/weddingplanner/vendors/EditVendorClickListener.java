/*
 * Routes a click on the viewer's edit button to openEditDialog, passing the viewer's current
 * position field.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;

class EditVendorClickListener implements View.OnClickListener {

    final VendorsViewerFragment fragment;

    EditVendorClickListener(VendorsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openEditDialog(fragment.position);
    }
}
