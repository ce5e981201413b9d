/*
 * Forwards any tap on its bound view to the activity's onEstimateClicked, whichever view was
 * tapped.
 */
package com.caltelix.weddingplanner.home;

import android.view.View;

class HomeActionClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    HomeActionClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.onEstimateClicked();
    }
}
