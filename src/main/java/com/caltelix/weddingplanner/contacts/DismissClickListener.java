/*
 * Dismisses the contact name dialog when the view this is set on is clicked.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(ContactNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final ContactNameDialog dialog;
}
