/*
 * Cancel-button handler for EditTableDialog that hides the soft keyboard using the name field,
 * then dismisses the dialog without calling the save listener.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final EditTableDialog dialog;

    CancelClickListener(EditTableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideKeyboard(dialog.nameField);
        dialog.dismiss();
    }
}
