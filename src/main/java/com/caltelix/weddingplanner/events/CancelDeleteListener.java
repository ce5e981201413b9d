/*
 * Dismisses the delete confirmation when the user answers No, leaving the database untouched.
 */
package com.caltelix.weddingplanner.events;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteEventDialogFragment dialog;

    CancelDeleteListener(DeleteEventDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
