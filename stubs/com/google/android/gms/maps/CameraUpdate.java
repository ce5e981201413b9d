// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps Android SDK (not served
// here): a camera move, made by CameraUpdateFactory and applied by the stand-in GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int boxWidth;
    private final int boxHeight;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int boxWidth, int boxHeight, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        this.padding = padding;
    }

    /** True when the move fits bounds into the map view itself, so it needs the view's size. */
    boolean needsViewSize() {
        return bounds != null && boxWidth < 0;
    }

    /** The camera after this move, from the current camera and the map view's size. */
    CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
        if (bounds == null) {
            return new CameraPosition(target, zoom != null ? Mercator.clampZoom(zoom) : current.zoom);
        }
        int w = boxWidth < 0 ? viewWidth : boxWidth;
        int h = boxHeight < 0 ? viewHeight : boxHeight;
        double x0 = Mercator.x(bounds.southwest.longitude);
        double x1 = Mercator.x(bounds.northeast.longitude);
        if (x1 < x0) {
            x1 += 1.0; // the bounds cross the date line
        }
        double y0 = Mercator.y(bounds.northeast.latitude);
        double y1 = Mercator.y(bounds.southwest.latitude);
        LatLng center = Mercator.toLatLng((x0 + x1) / 2, (y0 + y1) / 2);
        double boxW = w - 2.0 * padding;
        double boxH = h - 2.0 * padding;
        double dx = (x1 - x0) * Mercator.TILE;
        double dy = (y1 - y0) * Mercator.TILE;
        if (boxW <= 0 || boxH <= 0 || (dx <= 0 && dy <= 0)) {
            return new CameraPosition(center, current.zoom);
        }
        double scale = Math.min(dx > 0 ? boxW / dx : Double.MAX_VALUE, dy > 0 ? boxH / dy : Double.MAX_VALUE);
        return new CameraPosition(center, Mercator.clampZoom(Math.log(scale) / Math.log(2)));
    }
}
