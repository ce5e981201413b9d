/*
 * Moves selected attendees out of one hotel and back into the unassigned attendee list. For each
 * selected index into the hotel's attendee list, it collects the contact and loads the matching
 * attendee from the repository by contact id. It then removes the collected contacts, adds the
 * loaded attendees back and updates the floor-plan item's capacity. Finally it refreshes both
 * adapters and the title, and passes the removed contacts to assignHousedAttendees.
 */
package com.caltelix.weddingplanner.hotels;

import com.caltelix.weddingplanner.adapters.ContactSelectionListener;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.Hotel;

import java.util.ArrayList;

class SelectionRemoveListener implements ContactSelectionListener {
    private final HotelsActivity activity;
    
    SelectionRemoveListener(final HotelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactsSelected(final int fItemPos,
            final ArrayList selected) {
        int contactId;
        
        final Hotel hotel = (Hotel) activity.hotels.get(fItemPos);
        final ArrayList list = new ArrayList();
        final ArrayList attendees = new ArrayList();
        
        // Indices are read against the unchanged list, because removing inside the loop would
        // shift later indices; for example, selecting [0, 2] of [A, B, C] removes A and C.
        for(Integer intPos : (ArrayList<Integer>) selected) {
            contactId = ((Contact2) hotel.getAttendees().get(intPos)).id;
            list.add((Contact2) hotel.getAttendees().get(intPos));
            attendees.add(activity.hotelRepository.getAttendee(contactId));
        }
        
        // removeAll runs only after every index has been read.
        hotel.getAttendees().removeAll(list);
        activity.hotels.set(fItemPos, hotel);
        activity.attendees.addAll(attendees);
        ((FloorPlanItem) activity.getHotelList().get(fItemPos)).capacity =
                hotel.getAttendees().size();
        activity.attendeeAdapter.notifyDataSetChanged();
        activity.hotelAdapter.notifyDataSetChanged();
        activity.updateHousedAttendeesTitle();
        activity.assignHousedAttendees(list);
    }

}
