package com.caltelix.weddingplanner.flights;

import android.view.View;

/**
 * Click listener for the save button in FlightEditDialog.
 * Delegates to the dialog's saveFlight method for validation and saving.
 */
class SaveClickListener implements View.OnClickListener {

    /** The parent FlightEditDialog. */
    final FlightEditDialog dialog;

    /**
     * Constructs a new SaveClickListener.
     *
     * @param dialog the parent FlightEditDialog
     */
    SaveClickListener(FlightEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog stays open when validation fails, because saveFlight dismisses it only on
        // success.
        this.dialog.saveFlight();
    }
}
