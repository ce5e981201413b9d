/*
 * Opens the vendors list from the home dashboard: each click builds an explicit Intent for
 * VendorsActivity and starts it from the MainScreenActivity given at construction.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.vendors.VendorsActivity;

class VendorsClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    VendorsClickListener(MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity, VendorsActivity.class);
        activity.startActivity(nextIntent);

    }
}
