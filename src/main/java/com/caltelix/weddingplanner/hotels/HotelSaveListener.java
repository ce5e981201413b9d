/*
 * Gets the saved hotel's row id, or -1, and whether it was added or edited.
 */
package com.caltelix.weddingplanner.hotels;

import com.caltelix.weddingplanner.util.ChangeType;

public interface HotelSaveListener {

    void onSaved(int hotelId, ChangeType mode);
}
