// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps Android SDK
// (not served here): a marker's look; the stand-in keeps the colour hue of a default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** The marker colour for this hue, fully saturated. */
    public int getColor() {
        // The real BitmapDescriptor has no getColor and exposes no colour.
        return android.graphics.Color.HSVToColor(new float[] {hue, 1f, 0.9f});
    }
}
