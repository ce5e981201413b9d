/*
 * Opens the add-wedding screen when the bound view is tapped, using request code 101 so
 * MainScreenActivity gets its result back.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.newwedding.AddWeddingActivity;

class AddWeddingClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    AddWeddingClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, AddWeddingActivity.class), 101);
    }
}
