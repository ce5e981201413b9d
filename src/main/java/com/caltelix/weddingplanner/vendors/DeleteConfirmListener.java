/*
 * Carries out a confirmed vendor deletion: it removes the row, re-syncs the list and viewer
 * fragments so the screen shows a remaining vendor, and then closes the dialog.
 */
package com.caltelix.weddingplanner.vendors;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteVendorDialogFragment dialog;

    DeleteConfirmListener(DeleteVendorDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the fragment, while the parameter named dialog is the framework's
        // DialogInterface.
        this.dialog.deleteVendor(this.dialog.vendorId);
        VendorsListFragment listFragment = (VendorsListFragment) this.dialog.getFragmentManager().findFragmentById(R.id.vendors_list_fragment);
        // The order matters here: the selected index is taken before refresh, and the vendor id is
        // read after it, so the id comes from the refreshed list.
        final int selectedItem = listFragment.clampSelection(true);
        listFragment.refresh();

        final int id = listFragment.getVendorId(selectedItem);
        VendorsViewerFragment viewer = (VendorsViewerFragment) this.dialog.getFragmentManager().findFragmentById(R.id.vendors_viewer_fragment);
        viewer.showVendor(id);

        this.dialog.dismiss();
    }
}
