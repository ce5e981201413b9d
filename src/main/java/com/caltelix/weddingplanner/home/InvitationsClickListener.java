/*
 * Opens the invitations screen when the bound view is tapped; it is a plain start, so no result
 * returns to the home screen.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.invitations.InvitationsActivity;

class InvitationsClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    InvitationsClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, InvitationsActivity.class));
    }
}
