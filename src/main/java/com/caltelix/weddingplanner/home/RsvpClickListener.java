/*
 * Opens the RSVP screen when the bound view is tapped, without asking for a result back.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.rsvp.RSVPActivity;

class RsvpClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    RsvpClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RSVPActivity.class));
    }
}
