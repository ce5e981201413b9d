// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps Android SDK (not served
// here): keeps the camera (target and zoom), the markers and the listeners of one stand-in map
// view, and calls the listeners as the real map does. Members the app calls by obfuscated names:
// a(CameraUpdate) moveCamera, a(OnCameraChangeListener) setOnCameraChangeListener,
// a(OnMapClickListener) setOnMapClickListener, a(boolean) setMyLocationEnabled, b() getUiSettings,
// c() getProjection. The app's aliases c_2 (GoogleMap), q (UiSettings), h (OnCameraChangeListener)
// and i (OnMapClickListener) are pointed at these names.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap implements Marker.Host {

    /** onCameraChange(CameraPosition) */
    public interface OnCameraChangeListener {
        void a(CameraPosition position);
    }

    /** onMapClick(LatLng) */
    public interface OnMapClickListener {
        void a(LatLng point);
    }

    /** onMarkerDragStart a, onMarkerDrag b, onMarkerDragEnd c */
    public interface OnMarkerDragListener {
        void a(Marker marker);

        void b(Marker marker);

        void c(Marker marker);
    }

    /** onFinish a, onCancel b */
    public interface CancelableCallback {
        void a();

        void b();
    }

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerDragListener markerDragListener;
    private MapView view;
    private boolean laidOut;
    /** A fit-to-view move asked before the view had a size; applied at the first layout. */
    private CameraUpdate pendingUpdate;
    private CancelableCallback pendingCallback;

    GoogleMap() {}

    void attach(MapView mapView) {
        this.view = mapView;
    }

    /** Called by the view at its first layout with a size, as the real map reports it is loaded. */
    void onViewLaidOut() {
        if (laidOut) return;
        laidOut = true;
        if (pendingUpdate != null) {
            CameraUpdate update = pendingUpdate;
            CancelableCallback callback = pendingCallback;
            pendingUpdate = null;
            pendingCallback = null;
            camera = update.apply(camera, width(), height());
            if (callback != null) callback.a();
        }
        notifyCameraChange();
    }

    private int width() {
        return view == null ? 0 : view.getWidth();
    }

    private int height() {
        return view == null ? 0 : view.getHeight();
    }

    /** moveCamera(CameraUpdate) */
    public void a(CameraUpdate update) {
        // Before the view has a size, the real map throws IllegalStateException for such a bounds
        // move; this stub keeps the move instead and applies it at the first layout, and a later
        // such move replaces it.
        if (update.needsViewSize() && !laidOut) {
            pendingUpdate = update;
            // A callback still waiting here is dropped without its cancel method b being called,
            // whereas the real map calls onCancel when a new move interrupts an animation.
            pendingCallback = null;
            return;
        }
        camera = update.apply(camera, width(), height());
        redraw();
        notifyCameraChange();
    }

    /** Moves the camera after the current message, then tells the callback it finished. */
    public void animateCamera(final CameraUpdate update, final CancelableCallback callback) {
        if (update.needsViewSize() && !laidOut) {
            pendingUpdate = update;
            pendingCallback = callback;
            return;
        }
        // The real map animates over time, but here the camera jumps in one step once the current
        // main-looper message is done.
        handler.post(new Runnable() {
            @Override
            public void run() {
                camera = update.apply(camera, width(), height());
                redraw();
                if (callback != null) callback.a();
                notifyCameraChange();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** setOnCameraChangeListener; null clears it. */
    public void a(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /** setOnMapClickListener */
    public void a(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    /** setMyLocationEnabled: does nothing; the stand-in has no location layer. */
    public void a(boolean enabled) {
    }

    /** getUiSettings() */
    public UiSettings b() {
        return uiSettings;
    }

    /** getProjection(): for the camera and view size of this moment. */
    public Projection c() {
        return new Projection(camera.target, camera.zoom, width(), height());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    /**
     * The real GoogleMap has no such method; MapView here reads the markers through it.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        redraw();
    }

    OnMapClickListener mapClickListener() {
        return mapClickListener;
    }

    OnMarkerDragListener markerDragListener() {
        return markerDragListener;
    }

    /** Pans by a pixel distance, as a drag across the map does. */
    void panBy(float dx, float dy) {
        Projection projection = c();
        camera = new CameraPosition(projection.a(new android.graphics.Point(
                Math.round(width() / 2f + dx), Math.round(height() / 2f + dy))), camera.zoom);
        redraw();
        notifyCameraChange();
    }

    private void notifyCameraChange() {
        if (cameraChangeListener != null) {
            cameraChangeListener.a(camera);
        }
    }

    private void redraw() {
        if (view != null) view.invalidate();
    }
}
