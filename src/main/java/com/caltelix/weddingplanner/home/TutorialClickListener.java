/*
 * Opens the tutorial screen when the bound view is tapped; no result is requested, so nothing
 * returns.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.tutorial.TutorialActivity;

class TutorialClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    TutorialClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TutorialActivity.class));
    }
}
