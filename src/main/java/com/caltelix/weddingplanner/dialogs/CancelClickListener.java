/*
 * Closes the contact selection dialog when its cancel button is tapped, without reporting any
 * selection to the listener.
 */
package com.caltelix.weddingplanner.dialogs;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ContactSelectDialogFragment dialog;

    CancelClickListener(ContactSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
