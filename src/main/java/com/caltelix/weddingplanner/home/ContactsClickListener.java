/*
 * Opens the contacts screen with request code 101, the same code the add-wedding listener uses, so
 * the activity's result handling cannot tell the two apart by code.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.contacts.ContactsActivity;

class ContactsClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    ContactsClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ContactsActivity.class), 101);
    }
}
