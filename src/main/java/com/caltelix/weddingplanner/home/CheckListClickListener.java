/*
 * Opens the checklist screen when the bound view is tapped; it is a plain start with no result
 * requested back.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.checklist.CheckListActivity;

class CheckListClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    CheckListClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CheckListActivity.class));
    }
}
