/*
 * Handles the delete dialog's No button by dismissing the DialogInterface passed to the callback;
 * the stored fragment field is never read.
 */
package com.caltelix.weddingplanner.contacts;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(ContactDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final ContactDeleteDialog dialog;
}
