// Part of the stand-in for the Google Maps Android SDK (not served here): the Web-Mercator sums
// the stand-in map uses to turn positions into pixels and back, as the real map does.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

final class Mercator {
    static final double TILE = 256.0;
    static final float MIN_ZOOM = 0f;
    static final float MAX_ZOOM = 21f;
    private static final double MAX_LAT = 85.05112878;

    private Mercator() {}

    /** Width of the whole world in pixels at this zoom. */
    static double worldSize(float zoom) {
        return TILE * Math.pow(2.0, zoom);
    }

    /** 0 at longitude -180, 1 at +180. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the northern edge of the map, 1 at the southern. */
    static double y(double latitude) {
        double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        double yy = Math.max(0.0, Math.min(1.0, y));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * yy))));
    }

    static float clampZoom(double zoom) {
        if (Double.isNaN(zoom)) return MIN_ZOOM;
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The point at normalised world position (x, y), x wrapped round the date line. */
    static LatLng toLatLng(double x, double y) {
        double wrapped = x - Math.floor(x);
        return new LatLng(latitude(y), longitude(wrapped));
    }
}
