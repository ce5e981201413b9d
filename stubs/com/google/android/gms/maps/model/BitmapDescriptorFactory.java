// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of the Google Maps Android
// SDK (not served here): only the coloured default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    /** A default marker in the given hue, 0 (red) to 360. */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0f || hue >= 360f) {
            throw new IllegalArgumentException("hue must be in [0, 360): " + hue);
        }
        return new BitmapDescriptor(hue);
    }
}
