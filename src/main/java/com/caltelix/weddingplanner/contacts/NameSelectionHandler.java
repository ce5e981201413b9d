/*
 * Receives the name picked in the name dialog, stores its four trimmed parts on the contact
 * dialog, and rebuilds the full name text from the first, middle and last names.
 */
package com.caltelix.weddingplanner.contacts;

import com.caltelix.weddingplanner.beans.Contact;

class NameSelectionHandler implements NameSelectionListener {

    NameSelectionHandler(ContactDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNameSelected(Contact cont) {
        dialog.firstName = cont.getFirstName().trim();
        dialog.middleName = cont.getMiddleName().trim();
        dialog.lastName = cont.getLastName().trim();
        dialog.suffix = cont.getSuffix().trim();
        // Empty parts are skipped and the suffix is never shown. For "Ann", "" and "Lee" the text
        // is "Ann Lee"; with an empty first name the text starts with a space.
        String fullName = "";
        if (!dialog.firstName.isEmpty())
            fullName += dialog.firstName;
        if (!dialog.middleName.isEmpty())
            fullName += " " + dialog.middleName;
        if (!dialog.lastName.isEmpty())
            fullName += " " + dialog.lastName;
        dialog.fullNameEdit.setText(fullName);

    }

    final ContactDialogFragment dialog;
}
