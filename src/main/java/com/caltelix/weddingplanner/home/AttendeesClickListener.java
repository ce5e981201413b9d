/*
 * Opens the attendees screen when the bound view is tapped; no result is requested, so the home
 * screen is not told when it closes.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.attendees.AttendeesActivity;

class AttendeesClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    AttendeesClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AttendeesActivity.class));
    }
}
