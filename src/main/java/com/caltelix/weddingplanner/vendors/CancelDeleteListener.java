/*
 * Handles the negative button of the delete-vendor confirmation by closing the dialog without
 * deleting anything.
 */
package com.caltelix.weddingplanner.vendors;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DeleteVendorDialogFragment dialog;

    CancelDeleteListener(DeleteVendorDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
