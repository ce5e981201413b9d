package com.caltelix.weddingplanner.flights;

import android.view.View;

/**
 * Click listener for the cancel button in FlightEditDialog.
 * Dismisses the dialog without saving.
 */
class CancelClickListener implements View.OnClickListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new CancelClickListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    CancelClickListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes without touching the store or the callback. Calendar changes are discarded with
        // the dialog.
        this.dialog.dismiss();
    }
}
