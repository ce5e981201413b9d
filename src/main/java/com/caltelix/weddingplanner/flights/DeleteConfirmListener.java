package com.caltelix.weddingplanner.flights;

import android.content.DialogInterface;

/**
 * Confirmation dialog click listener for deleting a flight.
 * Deletes the flight from the database and, on success, removes it
 * from the flight list and layout and refreshes the flight list adapter.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    /** The parent FlightsActivity. */
    final FlightsActivity activity;

    /** The ID of the flight to delete. */
    private final int flightId;

    /**
     * Constructs a new DeleteConfirmListener.
     *
     * @param activity the parent FlightsActivity
     * @param flightId the ID of the flight to delete
     */
    DeleteConfirmListener(FlightsActivity activity, int flightId) {
        this.activity = activity;
        this.flightId = flightId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The lists change only when the store reports a successful delete, so a failed delete
        // leaves the screen as it was.
        if(activity.flightDao.deleteFlight(this.flightId)) {
            // selectedPosition must still match flightId. The flight and its marker are removed at
            // that same index.
            activity.flights.remove(activity.selectedPosition);
            activity.removeSelectedItem();
            activity.flightAdapter.notifyDataSetChanged();
        }
    }
}
