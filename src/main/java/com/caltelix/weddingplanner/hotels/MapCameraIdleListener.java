/*
 * Receives camera callbacks through its method a. On each call it passes null to the map's a
 * method and then asks the activity to focus the hotel on the map.
 */
package com.caltelix.weddingplanner.hotels;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class MapCameraIdleListener implements GoogleMap.OnCameraChangeListener {
    private final HotelsActivity activity;
    
    MapCameraIdleListener(final HotelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final CameraPosition position) {
        // stop listening for camera changes, then focus the hotel
        this.activity.googleMap.a((GoogleMap.OnCameraChangeListener) null);
        activity.focusHotelOnMap();
    }

}
