/*
 * Forwards a click on its view straight to the contact dialog's saveContact, keeping no state or
 * checks of its own.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;

class ContactClickListener implements View.OnClickListener {

    ContactClickListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveContact();
    }

    final ContactDialogFragment fragment;
}
