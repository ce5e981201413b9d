/*
 * Applies the result of a hotel save, reloading the hotel from the repository by id. For an edit,
 * it replaces the selected entry in the activity's hotels list and the floor-plan item at the same
 * index. Any other change type is treated as new and appended. The floor plan is then redrawn and
 * the hotel list refreshed.
 */
package com.caltelix.weddingplanner.hotels;

import com.caltelix.weddingplanner.beans.Hotel;
import com.caltelix.weddingplanner.util.ChangeType;

class ItemEditResultListener implements HotelSaveListener {
    private final HotelsActivity activity;
    
    ItemEditResultListener(final HotelsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSaved(final int hotelId, final ChangeType type) {
        Hotel hotel = activity.hotelRepository.getHotel(hotelId);
        Hotel originalHotel;

        // Edits rely on selectedIndex still pointing at the edited hotel in both lists.
        if(type == ChangeType.EDITED) {
            originalHotel = (Hotel) activity.hotels.get(activity.selectedIndex);
            // The reloaded hotel takes over the attendee list held in memory for the selected
            // entry.
            hotel.setContacts(originalHotel.getAttendees());
            activity.hotels.set(activity.selectedIndex, hotel);
            // The old bounds are reused so the hotel keeps its place on the floor plan.
            final FloorPlanItem fItem = new FloorPlanItem(hotel.getId(),
                    hotel.getHotelNo(), hotel.getName(),
                    ((FloorPlanItem) activity.getHotelList()
                            .get(activity.selectedIndex)).bounds,
                            hotel.getAttendees().size());
            activity.getHotelList().set(activity.selectedIndex, fItem);
        } else {
            // its new so add it
            activity.addHotelRow(hotel);
            activity.hotels.add(hotel);
        }
        
        // The redraw is needed because floor-plan items changed, and notifyDataSetChanged only
        // covers the list.
        activity.hotelsLayoutView.invalidate();
        activity.hotelAdapter.notifyDataSetChanged();
    }

}
