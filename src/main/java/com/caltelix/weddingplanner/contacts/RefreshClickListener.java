package com.caltelix.weddingplanner.contacts;

import android.view.View;

/**
 * Opens the contact dialog's photo options through showImageOptions when its view is clicked.
 */
class RefreshClickListener implements View.OnClickListener {

    RefreshClickListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showImageOptions();
    }

    final ContactDialogFragment fragment;
}
