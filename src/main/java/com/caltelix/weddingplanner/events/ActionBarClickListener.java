/*
 * Handles taps on the events screen's action bar: the home button finishes the activity and the
 * add button opens the new event dialog; other views are ignored.
 */
package com.caltelix.weddingplanner.events;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ActionBarClickListener implements View.OnClickListener {
    final EventsActivity activity;

    ActionBarClickListener(EventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ab_event_home)
            activity.finish();
        else if (v.getId() == R.id.ab_event_addnewevent)
            activity.showEventDialog();
    }
}
