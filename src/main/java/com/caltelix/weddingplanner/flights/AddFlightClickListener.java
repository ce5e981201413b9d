package com.caltelix.weddingplanner.flights;

import android.view.View;

/**
 * Click listener that returns to the attendees screen.
 */
class AddFlightClickListener implements View.OnClickListener {

    /** The parent FlightsActivity. */
    final FlightsActivity activity;

    /**
     * Constructs a new AddFlightClickListener.
     *
     * @param activity the parent FlightsActivity
     */
    AddFlightClickListener(FlightsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only navigates back to the attendees screen. No flight is created here.
        this.activity.returnToAttendees();
    }
}
