/*
 * Handles Yes on the exit prompt: it saves the form and closes the activity with RESULT_OK only
 * when validation passes; on failure the alert shows and the form stays open.
 */
package com.caltelix.weddingplanner.newwedding;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
    final AddWeddingActivity activity;

    ConfirmSaveListener(AddWeddingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.validateAndSave()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
