/*
 * Hosts the events screen and sets up a custom action bar whose home and add-event buttons share
 * one ActionBarClickListener. It reports start and stop to the EasyTracker analytics tracker.
 * showEventDialog opens an empty add-event dialog.
 */
package com.caltelix.weddingplanner.events;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.caltelix.weddingplanner.R;

public class EventsActivity extends Activity {

    private View.OnClickListener clickListener = new ActionBarClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events);
        setupActionBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
    }

    private void setupActionBar() {
        getActionBar().show();
        // Showing only the custom view hides the default title and icon.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_event);
        View customBar = getActionBar().getCustomView();
        View homeButton = customBar.findViewById(R.id.ab_event_home);
        homeButton.setOnClickListener(clickListener);
        View addNewEventButton = customBar.findViewById(R.id.ab_event_addnewevent);
        addNewEventButton.setOnClickListener(clickListener);
    }

    final void showEventDialog() {
        // -1 tells AddEventDialogFragment to open an empty form for a new event.
        AddEventDialogFragment.newInstance(-1).show(getFragmentManager(), "event_dialog");
    }

}
