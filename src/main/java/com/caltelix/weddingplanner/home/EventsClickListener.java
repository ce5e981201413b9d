/*
 * Opens the events screen from the home dashboard: each click builds an explicit Intent for
 * EventsActivity and starts it from the MainScreenActivity given at construction.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.events.EventsActivity;

class EventsClickListener implements View.OnClickListener {

    final MainScreenActivity activity;

    EventsClickListener(MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity, EventsActivity.class);
        activity.startActivity(nextIntent);

    }
}
