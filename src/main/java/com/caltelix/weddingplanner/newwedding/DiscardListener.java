/*
 * Handles No on the exit prompt by closing the activity without saving or setting a result.
 */
package com.caltelix.weddingplanner.newwedding;

import android.content.DialogInterface;

class DiscardListener implements DialogInterface.OnClickListener {
    final AddWeddingActivity activity;

    DiscardListener(AddWeddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
