/*
 * Opens the timeline screen when the bound view is tapped; it is a plain start with no result
 * requested.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.timeline.TimeLineActivity;

class TimeLineClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    TimeLineClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TimeLineActivity.class));
    }
}
