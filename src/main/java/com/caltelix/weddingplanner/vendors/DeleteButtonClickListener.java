/*
 * Opens the delete confirmation when the viewer's delete button is clicked, passing the viewer's
 * position field as the id to remove.
 */
package com.caltelix.weddingplanner.vendors;

import android.view.View;

class DeleteButtonClickListener implements View.OnClickListener {

    final VendorsViewerFragment fragment;

    DeleteButtonClickListener(VendorsViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DeleteVendorDialogFragment dialog = DeleteVendorDialogFragment.newInstance(fragment.position);
        // The "delete_vendor" tag names the dialog in the fragment manager.
        dialog.show(fragment.getFragmentManager(), "delete_vendor");
    }
}
