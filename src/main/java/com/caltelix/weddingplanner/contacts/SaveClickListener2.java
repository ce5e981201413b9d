package com.caltelix.weddingplanner.contacts;

import android.view.View;

/**
 * Hides the keyboard of the dialog's own window, then asks to close.
 */
class SaveClickListener2 implements View.OnClickListener {

    SaveClickListener2(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideKeyboard(null);
        this.fragment.confirmClose();
    }

    final ContactDialogFragment fragment;
}
