// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps Android SDK (not served
// here): a pin on the stand-in map with a title shown in an info window. The app calls the
// obfuscated names a() getPosition, a(String) setTitle, b() showInfoWindow, c() hideInfoWindow and
// d() isInfoWindowShown.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Told when the marker changes, so the map view can redraw. */
    public interface Host {
        void onMarkerChanged(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private String title;
    private boolean infoWindowShown;
    private final boolean draggable;
    private final BitmapDescriptor icon;

    /** Made by the stand-in GoogleMap.addMarker. */
    public Marker(Host host, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        this.host = host;
        this.position = options.position;
        this.draggable = options.draggable;
        this.icon = options.icon != null ? options.icon : BitmapDescriptorFactory.defaultMarker(0f);
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) throw new IllegalArgumentException("latlng cannot be null");
        this.position = latLng;
        host.onMarkerChanged(this);
    }

    /** getPosition() */
    public LatLng a() {
        return position;
    }

    /** setTitle(String) */
    public void a(String title) {
        this.title = title;
        host.onMarkerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    /** showInfoWindow(): shown only when the marker has a title, as on the real map. */
    public void b() {
        // Other markers keep their windows open, so several can show at once, whereas the real map
        // shows only one info window at a time.
        infoWindowShown = title != null;
        host.onMarkerChanged(this);
    }

    /** hideInfoWindow() */
    public void c() {
        infoWindowShown = false;
        host.onMarkerChanged(this);
    }

    /** isInfoWindowShown() */
    public boolean d() {
        return infoWindowShown;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * The real Marker has no getColor; MapView here reads the pin colour through it.
     */
    public int getColor() {
        return icon.getColor();
    }
}
