package com.caltelix.weddingplanner.flights;

/**
 * Drop listener that assigns an unassigned attendee to a flight
 * when dragged from the attendee list and dropped onto a flight.
 */
class AttendeeDropListener implements DropListener {

    /** The parent FlightsActivity. */
    final FlightsActivity activity;

    /**
     * Constructs a new AttendeeDropListener.
     *
     * @param activity the parent FlightsActivity
     */
    AttendeeDropListener(FlightsActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an attendee is dropped onto a flight.
     * Assigns the attendee to the flight and updates the lists.
     *
     * @param item           the attendee index in the unassigned list
     * @param position       the target flight position
     * @param selectedItemId the kind of drop; only 1 is handled
     */
    @Override
    public void onDrop(Object item, int position, int selectedItemId) {
        // Drops that land outside any row, or have a kind other than 1, are ignored.
        if(position == -1 || selectedItemId != 1) return;
        int index = Integer.parseInt((String)item);
        // Both the attendee index and the flight position are checked against their lists before
        // either list is touched.
        if(index < 0 || index >= this.activity.attendees.size() ||
                position < 0 || position >= this.activity.flights.size()) return;
        // The result of add decides below whether the attendee leaves the unassigned list.
        boolean added = activity.flights.get(position).getAttendees().add(
        			activity.attendees.get(index).getContact());
        // The marker's count mirrors the flight's attendee list size after the add.
        activity.getLayoutItems().get(position).attendeeCount =
        			this.activity.flights.get(position).getAttendees().size();
        this.activity.assignAttendee(activity.flights.get(position),
        			activity.attendees.get(index));
        // Removal comes last, so index still refers to the dropped attendee in every line above.
        if(added) {
        	activity.attendees.remove(index);
        }
        activity.attendeeAdapter.notifyDataSetChanged();
        this.activity.flightAdapter.notifyDataSetChanged();
        this.activity.updateHeader();
    }
}
