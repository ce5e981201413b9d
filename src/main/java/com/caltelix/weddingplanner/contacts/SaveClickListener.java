/*
 * Handles the name dialog's save button: the trimmed first, middle and last names are copied into
 * the dialog's fields. When a callback is set, it receives a Contact built from those names and
 * the chosen suffix. The dialog is dismissed whether or not a callback exists.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;

import com.caltelix.weddingplanner.beans.Contact;

class SaveClickListener implements View.OnClickListener {
    final ContactNameDialog dialog;

    SaveClickListener(ContactNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.firstName = dialog.firstNameText.getText().toString().trim();
        dialog.middleName = dialog.middleNameText.getText().toString().trim();
        dialog.lastName = dialog.lastNameText.getText().toString().trim();
        // Joined with single spaces, so an empty middle name gives a double space, for example
        // "Ann  Lee".
        dialog.suffixOption = dialog.firstName + " " + dialog.middleName + " " + dialog.lastName;
        if (dialog.callback != null) {
            Contact contact = new Contact(dialog.firstName, dialog.middleName, dialog.lastName, dialog.selectedSuffix);
            dialog.callback.onNameSelected(contact);
        }
        dialog.dismiss();
    }
}
