/*
 * Opens the name editing dialog for the contact dialog and hands it the fragment's listener, so
 * the chosen name comes back through that callback.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;

import com.caltelix.weddingplanner.beans.Contact;

class EditContactClickListener implements View.OnClickListener {

    EditContactClickListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ContactNameDialog dialog;
        // A non-empty first name means a name exists, so the dialog is prefilled with the current
        // first, middle and last names and suffix; otherwise it opens blank.
        if (!fragment.firstName.equalsIgnoreCase("")) {
            Contact cont = new Contact(fragment.firstName, fragment.middleName,
                    fragment.lastName, fragment.suffix);
            dialog = ContactNameDialog.newInstance(fragment.getActivity(), cont);
        }
        else {
            dialog = new ContactNameDialog();

        }
        dialog.setCallback(fragment.listener);
        dialog.show(fragment.getFragmentManager(), "");
    }

    final ContactDialogFragment fragment;
}
