package com.caltelix.weddingplanner.flights;

import com.caltelix.weddingplanner.beans.Flight;
import com.caltelix.weddingplanner.util.ChangeType;

/**
 * Callback that handles saving of a new or edited flight.
 * Updates the flight list, map markers, and list adapter accordingly.
 */
class FlightSaveCallback implements AttendeePickCallback {

    /** The parent FlightsActivity. */
    final FlightsActivity activity;

    /**
     * Constructs a new FlightSaveCallback.
     *
     * @param activity the parent FlightsActivity
     */
    FlightSaveCallback(FlightsActivity activity) {
        this.activity = activity;
    }

    /** Called when a flight is added or edited in the FlightEditDialog. */
	@Override
	public void onAttendeePicked(int flightId, ChangeType changeType) {
		// The flight is reloaded from the store by the id that saveFlight returned.
		Flight flight = activity.flightDao.getFlightById(flightId);
		if(changeType == ChangeType.EDITED) {
			// The database copy is given the in-memory attendee list, so an edit keeps its
			// assigned attendees. selectedPosition must still point at the edited flight.
			flight.setAttendees(activity.flights.get(activity.selectedPosition).getAttendees());
			activity.flights.set(activity.selectedPosition, flight);
			FlightMarker item = null;
			// Reuses the existing marker's bounds, so the edited flight stays in place on the map.
			item = new FlightMarker(flight.getId(), flight.getFlightNo(), flight.getFlightName(),
			activity.getLayoutItems().get(activity.selectedPosition).bounds,
			flight.getAttendees().size());
			activity.getLayoutItems().set(activity.selectedPosition, item);
		} else {
			// A new flight gets a marker and a list entry appended at the same index.
			activity.addLayoutItem(flight);
			activity.flights.add(flight);
		}
		activity.flightListView.invalidate();
		activity.flightAdapter.notifyDataSetChanged();
	}
}
