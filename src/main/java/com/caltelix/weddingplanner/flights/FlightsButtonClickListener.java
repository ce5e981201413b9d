package com.caltelix.weddingplanner.flights;

import android.view.View;

/**
 * Click listener that opens the dialog for adding a new flight.
 */
class FlightsButtonClickListener implements View.OnClickListener {

    /** The parent FlightsActivity. */
    final FlightsActivity activity;

    /**
     * Constructs a new FlightsButtonClickListener.
     *
     * @param activity the parent FlightsActivity
     */
    FlightsButtonClickListener(FlightsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity builds and shows the add dialog. This listener keeps nothing but the
        // activity reference.
        this.activity.showAddFlightDialog();
    }
}
