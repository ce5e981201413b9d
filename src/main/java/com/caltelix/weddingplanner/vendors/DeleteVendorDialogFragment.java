/*
 * Confirmation dialog for deleting a vendor. newInstance stores the id in the arguments bundle,
 * and onCreateDialog reads it back into vendorId and builds a Yes/No alert. The Yes listener then
 * calls deleteVendor, and the No listener only dismisses.
 */
package com.caltelix.weddingplanner.vendors;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.caltelix.weddingplanner.common.AppUtils;

public class DeleteVendorDialogFragment extends DialogFragment {

    /**
     * Filled from the "Id" argument in onCreateDialog; it stays 0 if no arguments were set.
     */
    int vendorId;

    public DeleteVendorDialogFragment() {
    }

    /**
     * Passing the id through arguments lets it survive when the framework re-creates the fragment.
     */
    public static DeleteVendorDialogFragment newInstance(int id) {
        DeleteVendorDialogFragment frag = new DeleteVendorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("Id", id);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            vendorId = getArguments().getInt("Id");
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("Alert")
                .setMessage("Are you sure want to delete this vendor?")
                .setPositiveButton("Yes", new DeleteConfirmListener(this))
                .setNegativeButton("No", new CancelDeleteListener(this))
                .create();
    }

    final void deleteVendor(int id) {
        // The statement is built from the id; nothing checks whether a row was actually removed.
        AppUtils.database.execSql("DELETE FROM vendors where id=" + id);
    }
}
