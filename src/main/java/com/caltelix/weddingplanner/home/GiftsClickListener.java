/*
 * Opens the gifts screen when the bound view is tapped; no result is requested, so nothing comes
 * back to the home screen.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.gifts.GiftsActivity;

class GiftsClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    GiftsClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GiftsActivity.class));
    }
}
