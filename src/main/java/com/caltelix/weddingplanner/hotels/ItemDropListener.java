/*
 * Adds a dropped attendee to the hotel it was dropped on. The dropped item is the attendee's
 * position as text, and index is the hotel's position. After both are range-checked, the
 * attendee's contact joins the hotel and the matching floor-plan item's capacity becomes the
 * hotel's attendee count. The activity then records the assignment, and the lists and title are
 * refreshed.
 */
package com.caltelix.weddingplanner.hotels;

import com.caltelix.weddingplanner.attendees.Attendee;
import com.caltelix.weddingplanner.beans.Hotel;

class ItemDropListener implements DropListener {
    private final HotelsActivity activity;
    
    ItemDropListener(final HotelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDropped(final Object item,
            final int index, final int action) {
        // Drops outside any hotel (index -1) and action codes other than 1 are ignored.
        if(index == -1 || action != 1) return;
        
        boolean existing = false;
        // The clip text must be a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException.
        int position = Integer.parseInt((String) item);
        
        if(position < 0 || position >= activity.attendees.size()) {
            return;
        }
        
        if(index < 0 || index >= activity.hotels.size()) {
            return;
        }
        
        // existing holds the result of add(), and only when it is true does the attendee leave the
        // unassigned list.
        existing = ((Hotel) activity.hotels.get(index))
                .getAttendees().add(
                ((Attendee) activity.attendees.get(position)).getContact());
        ((FloorPlanItem) activity.getHotelList().get(index)).capacity =
                ((Hotel) activity.hotels.get(index)).getAttendees().size();
        activity.assignAttendeeToHotel((Hotel) activity.hotels.get(index),
                (Attendee) activity.attendees.get(position));

        // Removal comes after the last get(position), because removing first would shift the list
        // and the calls above would read a different attendee.
        if(existing) {
            activity.attendees.remove(position);
        }
                    
        activity.attendeeAdapter.notifyDataSetChanged();
        activity.hotelAdapter.notifyDataSetChanged();
        activity.updateHousedAttendeesTitle();
    }

}
