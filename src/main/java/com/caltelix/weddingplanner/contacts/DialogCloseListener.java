/*
 * Closes the dialog whose button was pressed by dismissing the DialogInterface passed in; the
 * stored fragment is never read.
 */
package com.caltelix.weddingplanner.contacts;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {

    DialogCloseListener(ContactDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final ContactDialogFragment dialog;
}
