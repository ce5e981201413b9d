// Stand-in for com.google.android.gms.maps.model.LatLng of the Google Maps Android SDK (not served
// here): a point given by latitude and longitude in degrees.
package com.google.android.gms.maps.model;

/**
 * Equality is by identity, unlike the real LatLng.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        double lng = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.longitude = (longitude == 180.0) ? 180.0 : lng;
    }
}
