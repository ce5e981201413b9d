// Stand-in for com.google.android.gms.maps.Projection of the Google Maps Android SDK (not served
// here): turns screen pixels of the stand-in map view into positions and back, for the camera as
// it was when the projection was taken. The app calls fromScreenLocation by its obfuscated name a.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.centerX = Mercator.x(target.longitude);
        this.centerY = Mercator.y(target.latitude);
        this.worldSize = Mercator.worldSize(zoom);
        this.width = width;
        this.height = height;
    }

    /** fromScreenLocation(Point) */
    public LatLng a(Point point) {
        double x = centerX + (point.x - width / 2.0) / worldSize;
        double y = centerY + (point.y - height / 2.0) / worldSize;
        return Mercator.toLatLng(x, y);
    }

    public Point toScreenLocation(LatLng position) {
        double dx = Mercator.x(position.longitude) - centerX;
        // take the copy of the world nearest to the camera
        dx -= Math.round(dx);
        double dy = Mercator.y(position.latitude) - centerY;
        return new Point((int) Math.round(width / 2.0 + dx * worldSize),
                (int) Math.round(height / 2.0 + dy * worldSize));
    }
}
