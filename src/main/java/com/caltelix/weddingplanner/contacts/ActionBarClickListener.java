/*
 * Routes taps on the contacts screen's action bar by view id: the home button closes the activity,
 * the add button starts a new contact, and any other id is ignored.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ActionBarClickListener implements View.OnClickListener {

    ActionBarClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ab_cont_home)
            activity.finish();
        else if (v.getId() == R.id.ab_cont_addnewcon)
            activity.addNewContact();
    }

    final ContactsActivity activity;
}
