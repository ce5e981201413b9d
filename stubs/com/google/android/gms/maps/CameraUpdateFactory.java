// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of the Google Maps Android SDK (not
// served here). The app's obfuscated alias b_2.a(bounds, padding) is pointed at newLatLngBounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    /** Moves the camera to the point and keeps the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null, null, -1, -1, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, -1, -1, 0);
    }

    /** Fits the bounds into the map view, leaving padding pixels at each edge. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, bounds, -1, -1, padding);
    }

    /** Fits the bounds into a width x height box centred in the map view. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(null, null, bounds, Math.max(0, width), Math.max(0, height), padding);
    }
}
