/*
 * Routes taps on the new-wedding action bar: the continue button starts validation and saving, and
 * the home button goes through the exit confirmation.
 */
package com.caltelix.weddingplanner.newwedding;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ActionBarClickListener implements View.OnClickListener {
    final AddWeddingActivity activity;

    ActionBarClickListener(AddWeddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ab_newWed_continue) {
            activity.onContinueClicked();
        } else if (v.getId() == R.id.ab_newWed_home) {
            activity.confirmExit();
        }
    }
}
