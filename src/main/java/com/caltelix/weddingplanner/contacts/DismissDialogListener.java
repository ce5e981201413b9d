/*
 * Dismisses the whole contact dialog fragment, not just the DialogInterface whose button was
 * pressed.
 */
package com.caltelix.weddingplanner.contacts;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
    }

    final ContactDialogFragment fragment;
}
