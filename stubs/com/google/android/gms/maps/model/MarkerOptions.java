// Stand-in for com.google.android.gms.maps.model.MarkerOptions of the Google Maps Android SDK (not
// served here). The app calls draggable(boolean) by its obfuscated name a(boolean).
package com.google.android.gms.maps.model;

/**
 * There is no title option, unlike the real class; a title is set afterwards through
 * Marker.a(String).
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions() {}

    public MarkerOptions position(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        this.icon = descriptor;
        return this;
    }

    /** draggable(boolean) */
    public MarkerOptions a(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
