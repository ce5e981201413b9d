package com.caltelix.weddingplanner.contacts;

import android.view.View;

/**
 * Saves through the overload taking null, then asks to close.
 */
class SaveClickListener2 implements View.OnClickListener {

    SaveClickListener2(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.saveContact(null);
        this.fragment.confirmClose();
    }

    final ContactDialogFragment fragment;
}
