/*
 * Shared UI steps for the contacts and gifts tests. openContacts reaches the contacts screen from
 * home and clears the help overlay. newContactForm then opens the add-contact dialog on that
 * screen.
 */
package com.caltelix.weddingplanner.contacts;

import android.app.Dialog;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.home.MainScreenActivity;

/** Steps the contacts and gifts tests take like a person. */
public final class Steps {
    private Steps() {
    }

    /** Home's Contacts tile, then the first-visit help overlay tapped away. */
    public static ContactsActivity openContacts(MainScreenActivity home) {
        ContactsActivity contacts = AppStart.open(home, R.id.contactsLayout);
        // The help overlay may not be showing, so a null dialog is skipped rather than clicked.
        Dialog help = Ui.dialogOrNull(contacts, "popup_dialog");
        if (help != null) {
            Ui.click(help, R.id.popup_layout);
        }
        return contacts;
    }

    /** The contact form from the action bar's Add Contact. */
    public static Dialog newContactForm(ContactsActivity contacts) {
        Ui.clickBar(contacts, R.id.ab_cont_addnewcon);
        // Fails through Ui.dialog if the action bar tap did not bring up the contact dialog.
        return Ui.dialog(contacts, "contact_dialog");
    }
}
