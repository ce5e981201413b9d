/*
 * Maps the contact dialog's child checkbox onto its category string: checked sets "Child" and
 * unchecked sets "Adult", so each toggle leaves one of these two values.
 */
package com.caltelix.weddingplanner.contacts;

import android.widget.CompoundButton;

class ChildCheckListener implements CompoundButton.OnCheckedChangeListener {

    ChildCheckListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.category = "Child";
        }
        else {
            fragment.category = "Adult";
        }
    }

    final ContactDialogFragment fragment;
}
