package com.caltelix.weddingplanner.contacts;

import android.content.DialogInterface;

/**
 * A button handler that does nothing, so pressing its button only triggers the dialog's default
 * behaviour.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final ContactDialogFragment fragment;
}
