/*
 * Hosts the rsvp screen: onCreate loads the layout, installs a custom action bar whose home and
 * customize-meals buttons share one click listener, and loads an ad. onStart and onStop report the
 * activity's start and stop to the analytics tracker, so the two calls stay paired.
 */
package com.caltelix.weddingplanner.rsvp;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.AdHelper;

public class RSVPActivity extends Activity {
    /**
     * One listener serves both action bar buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new ActivityClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsvp);

        configureActionBar();
        AdHelper.loadAd(this, null);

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


    private void configureActionBar() {
        getActionBar().show();
        // Showing only the custom view hides the default title and icon.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_rsvp);

        View view = getActionBar().getCustomView();

        view.findViewById(R.id.ab_rsvp_home).setOnClickListener(clickListener);
        view.findViewById(R.id.ab_rsvp_customize_meals).setOnClickListener(clickListener);
    }

}
