// Stand-in for the map view of the Google Maps Android SDK (com.google.android.gms.maps.MapView;
// not served here). It shows no imagery: a plain background with a grid of latitude and longitude
// lines, the markers and their info windows. A tap goes to the map-click listener, a long press on
// a draggable marker starts a marker drag, and a drag across the map pans it while its
// UiSettings allow.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

public class MapView extends View {
    private static final int MARKER_RADIUS = 14;

    private final GoogleMap map;
    private final GestureDetector gestures;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker pressedMarker;
    private Marker draggedMarker;

    /**
     * The real MapView is built from a Context alone and needs its onCreate, onResume and other
     * lifecycle calls forwarded; this one takes its map here and needs none.
     */
    public MapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        map.attach(this);
        setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD0));
        gridPaint.setColor(Color.rgb(0xB0, 0xC4, 0xDE));
        gridPaint.setStrokeWidth(1f);
        windowPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.rgb(0x22, 0x22, 0x22));
        textPaint.setTextSize(16f);
        // Only a scroll moves the map; pinch, double-tap and rotate gestures, which zoom or turn
        // the real map, are not handled.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                pressedMarker = markerAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Marker marker = markerAt(e.getX(), e.getY());
                if (marker != null) {
                    // Only the info window opens, whereas on the real map a default marker tap
                    // also moves the camera to the marker; there is no marker-click listener here.
                    marker.b();
                } else if (MapView.this.map.mapClickListener() != null) {
                    MapView.this.map.mapClickListener().a(MapView.this.map.c().a(
                            new Point((int) e.getX(), (int) e.getY())));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (pressedMarker != null && pressedMarker.isDraggable()) {
                    draggedMarker = pressedMarker;
                    if (MapView.this.map.markerDragListener() != null) {
                        MapView.this.map.markerDragListener().a(draggedMarker);
                    }
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (draggedMarker == null && MapView.this.map.b().isPanEnabled()) {
                    MapView.this.map.panBy(dx, dy);
                }
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) {
            map.onViewLaidOut();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedMarker != null) {
            Marker marker = draggedMarker;
            GoogleMap.OnMarkerDragListener listener = map.markerDragListener();
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                marker.setPosition(map.c().a(new Point((int) event.getX(), (int) event.getY())));
                if (listener != null) listener.b(marker);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                draggedMarker = null;
                if (listener != null) listener.c(marker);
            }
            gestures.onTouchEvent(event);
            return true;
        }
        return gestures.onTouchEvent(event);
    }

    private Marker markerAt(float x, float y) {
        Projection projection = map.c();
        java.util.List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Point p = projection.toScreenLocation(markers.get(i).a());
            float dx = x - p.x;
            float dy = y - (p.y - MARKER_RADIUS);
            if (dx * dx + dy * dy <= 4 * MARKER_RADIUS * MARKER_RADIUS) {
                return markers.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        CameraPosition camera = map.getCameraPosition();
        Projection projection = map.c();
        // grid lines about every 80 px, at a round number of degrees
        double degreesPerPixel = 360.0 / Mercator.worldSize(camera.zoom);
        double step = Math.pow(2, Math.ceil(Math.log(degreesPerPixel * 80) / Math.log(2)));
        double west = projection.a(new Point(0, 0)).longitude;
        for (int i = 0; i < w / 20 + 2; i++) {
            double lng = Math.floor(west / step) * step + i * step;
            int x = projection.toScreenLocation(new com.google.android.gms.maps.model.LatLng(0, lng)).x;
            if (x > w) break;
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
        for (int y = 0; y < h; y += 80) {
            canvas.drawLine(0, y, w, y, gridPaint);
        }
        for (Marker marker : map.getMarkers()) {
            Point p = projection.toScreenLocation(marker.a());
            markerPaint.setColor(marker.getColor());
            canvas.drawCircle(p.x, p.y - MARKER_RADIUS, MARKER_RADIUS, markerPaint);
            canvas.drawLine(p.x, p.y - MARKER_RADIUS, p.x, p.y, markerPaint);
            if (marker.d() && marker.getTitle() != null) {
                float tw = textPaint.measureText(marker.getTitle());
                RectF box = new RectF(p.x - tw / 2 - 10, p.y - 2 * MARKER_RADIUS - 40,
                        p.x + tw / 2 + 10, p.y - 2 * MARKER_RADIUS - 8);
                canvas.drawRoundRect(box, 6, 6, windowPaint);
                canvas.drawText(marker.getTitle(), box.left + 10, box.bottom - 10, textPaint);
            }
        }
        canvas.drawText(String.format(java.util.Locale.US, "%.4f, %.4f  zoom %.1f",
                camera.target.latitude, camera.target.longitude, camera.zoom), 8, h - 8, textPaint);
    }
}
