/*
 * Closes the add/edit event dialog without saving, hiding the keyboard first through the dialog
 * window's token.
 */
package com.caltelix.weddingplanner.events;

import android.view.View;

class CancelEventListener implements View.OnClickListener {
    final AddEventDialogFragment dialog;

    CancelEventListener(AddEventDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideKeyboard(null);
        dialog.dismiss();
    }
}
