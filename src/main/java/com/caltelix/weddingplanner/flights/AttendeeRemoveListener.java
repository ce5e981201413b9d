package com.caltelix.weddingplanner.flights;

import com.caltelix.weddingplanner.adapters.ContactsChangeListener;
import com.caltelix.weddingplanner.beans.Flight;

import java.util.ArrayList;

/**
 * Callback that removes assigned contacts from a flight's attendee list
 * and moves them back to the unassigned attendees.
 */
class AttendeeRemoveListener implements ContactsChangeListener {

    /** The parent FlightsActivity. */
    final FlightsActivity activity;

    /**
     * Constructs a new AttendeeRemoveListener.
     *
     * @param activity the parent FlightsActivity
     */
    AttendeeRemoveListener(FlightsActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when contacts are removed from a flight.
     * Moves the removed contacts back to the unassigned attendees list.
     *
     * @param flightIndex the position of the flight
     * @param indices     the indices of the removed contacts in the flight's attendee list
     */
    @Override
    public void onContactsChanged(int flightIndex, ArrayList indices) {
        Flight flight = this.activity.flights.get(flightIndex);
        ArrayList deselectedContacts = new ArrayList();
        ArrayList newAttendees = new ArrayList();
        // All indices refer to the flight's attendee list before anything is removed. They are all
        // read before removeAll, so the positions stay valid.
        for(Integer contactIndex : (ArrayList<Integer>)indices) {
        	int contactId = flight.getAttendees().get(contactIndex).id;
        	deselectedContacts.add(flight.getAttendees().get(contactIndex));
        	// Each removed contact is fetched again by id as an out-of-town attendee, so it can
        	// rejoin the unassigned list.
        	newAttendees.add(this.activity.flightDao.getOutOfTownAttendee(contactId));
        }
        // removeAll drops every element equal to any selected contact.
        flight.getAttendees().removeAll(deselectedContacts);
        this.activity.flights.set(flightIndex, flight);
        this.activity.attendees.addAll(newAttendees);
        // Keeps the marker's attendee count in step with the shortened list.
        this.activity.getLayoutItems().get(flightIndex).attendeeCount = flight.getAttendees().size();
        this.activity.attendeeAdapter.notifyDataSetChanged();
        this.activity.flightAdapter.notifyDataSetChanged();
        this.activity.updateHeader();
        // The removed contacts are handed on only after both adapters and the header are
        // refreshed.
        this.activity.clearAttendees(deselectedContacts);
    }
}
