/*
 * Tests picking the map region for the hotels screen. Before each test it opens the attendees
 * screen from home, opens Hotels from its menu, starts the geocoding stub, then opens the map
 * screen. The stub listens on the port taken from the app's geocoding URL string. Helpers search
 * through the action-bar box and wait for the progress dialog to close, or send synthetic touches
 * to the map view and wait for the marker's address. After each test the stub is stopped and
 * AppStart.cleanup runs.
 */
package com.caltelix.weddingplanner.map;

import static com.caltelix.weddingplanner.Ui.*;
import static com.caltelix.weddingplanner.hotels.Gestures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.hotels.HotelPreferences;
import com.caltelix.weddingplanner.hotels.HotelsActivity;
import com.caltelix.weddingplanner.map.bounds.BoundsJson;
import com.caltelix.weddingplanner.stubs.geocode.GeocodeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Picking the map region for the hotels screen: Hotels -> "Add Map". The geocoding replacement
 * service runs on this machine at the address the app's setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRegionTest {
    Activity attendeesScreen;
    HotelsActivity hotels;
    AddressMapActivity_V2 map;

    @Before
    public void openMap() throws Exception {
        attendeesScreen = AppStart.open(AppStart.home(), R.id.attendeesLayout);
        hotels = openFromMenu(attendeesScreen, R.id.menu_hotels);
        // The stub must be listening before the map screen opens, so the first search or tap
        // reaches it. Because the port is read from the resource URL, changing that setting moves
        // the stub with it.
        GeocodeService.start(Uri.parse(hotels.getString(R.string.geocoding_service_url)).getPort());
        map = AppStart.open(hotels, R.id.txtAddMap);
    }

    @After
    public void stopService() {
        GeocodeService.stop();
        AppStart.cleanup();
    }

    CameraPosition camera(Activity activity) {
        // Reads the live camera of whichever activity's map fragment is passed in, so the same
        // helper serves both the map screen and the hotels screen.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).b().getCameraPosition();
    }

    void search(String text) {
        ((EditText) map.getActionBar().getCustomView().findViewById(R.id.txt_search)).setText(text);
        clickBar(map, R.id.srch);
        // The search shows a progress dialog, and the wait ends once the latest dialog is no
        // longer showing.
        waitFor("the search to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    View mapView() {
        return map.getFragmentManager().findFragmentById(R.id.map).getView();
    }

    static void touch(View view, long downTime, int action, float x, float y) {
        // Every event of one gesture shares the same downTime, so the view sees DOWN, MOVE and UP
        // as a single gesture. The event time is the current uptime. The pooled event is recycled
        // once dispatch returns.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void waitForAddress() {
        AppStart.idle();
        // "Loading address..." is the marker's placeholder while a lookup runs. The wait ends when
        // a marker exists and its title is anything else, "Not available" included.
        waitFor("the address", () -> map.marker != null && !"Loading address...".equals(map.marker.getTitle()));
    }

    void tapMapCentre() {
        // Taps the centre of the map view in pixels; a 400 by 600 view, for example, is tapped at
        // (200, 300).
        float x = mapView().getWidth() / 2f;
        float y = mapView().getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        touch(mapView(), downTime, MotionEvent.ACTION_DOWN, x, y);
        touch(mapView(), downTime, MotionEvent.ACTION_UP, x, y);
        waitForAddress();
    }

    @Test
    public void searchAPlace() {
        search("Napa");

        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // After a search the camera is centred on the expected Napa coordinates to within 1e-6, at
        // a zoom of exactly 10. The clear icon in the search box becomes visible.
        assertEquals(38.2975, camera(map).target.latitude, 1e-6);
        assertEquals(-122.2869, camera(map).target.longitude, 1e-6);
        assertEquals(10f, camera(map).zoom, 0f);
        assertEquals(View.VISIBLE, map.getActionBar().getCustomView().findViewById(R.id.imgClearIcon).getVisibility());
    }

    @Test
    public void tapForTheAddressOfAPoint() {
        search("Napa");
        tapMapCentre();

        assertEquals("Napa, CA, USA", map.marker.getTitle());
        assertTrue(map.marker.d());
    }

    @Test
    public void dragTheMarkerForTheAddressWhereItLands() {
        search("San Francisco");
        tapMapCentre();
        assertEquals("San Francisco, CA, USA", map.marker.getTitle());

        Point head = map.map.c().toScreenLocation(map.marker.a());
        Point park = map.map.c().toScreenLocation(new LatLng(37.7694, -122.4862));
        long downTime = SystemClock.uptimeMillis();
        // The press lands 14 pixels above the marker's anchor point, so it hits the marker's icon.
        // The looper then runs past the long-press timeout so the drag can start. Only after that
        // does the move reach the park's screen point, followed by the release there.
        touch(mapView(), downTime, MotionEvent.ACTION_DOWN, head.x, head.y - 14);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        touch(mapView(), downTime, MotionEvent.ACTION_MOVE, park.x, park.y);
        touch(mapView(), downTime, MotionEvent.ACTION_UP, park.x, park.y);
        waitForAddress();

        assertEquals("Golden Gate Park, San Francisco, CA 94122, USA", map.marker.getTitle());
        // The tolerance is 0.01 because the dropped position is converted back from whole screen
        // pixels.
        assertEquals(37.7694, map.selectedLatLng.latitude, 0.01);
    }

    @Test
    public void confirmTheRegion_theHotelsMapShowsIt() {
        search("Napa");
        clickBar(map, R.id.ab_map_show_region);
        assertEquals("Hide Region", AppStart.text(map, R.id.txtShowMapRegion));
        assertEquals(View.VISIBLE, map.findViewById(R.id.view_map_region).getVisibility());
        clickBar(map, R.id.ab_map_cature);

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertTrue(map.isFinishing());
        LatLngBounds saved = BoundsJson.fromJson(new HotelPreferences(hotels).getMapBounds());
        // The saved bounds must strictly contain the Napa point on both axes.
        assertTrue(saved.southwest.latitude < 38.2975 && 38.2975 < saved.northeast.latitude);
        assertTrue(saved.southwest.longitude < -122.2869 && -122.2869 < saved.northeast.longitude);

        // The result is not delivered back by itself here. The test hands the hotels screen the
        // intent it started, with RESULT_OK, so the hotels screen's result handling runs and shows
        // its map.
        shadowOf(hotels).receiveResult(shadowOf(hotels).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppStart.idle();
        assertEquals(View.VISIBLE, hotels.getFragmentManager().findFragmentById(R.id.map).getView().getVisibility());
        assertEquals(38.2975, camera(hotels).target.latitude, 0.01);
        assertEquals(-122.2869, camera(hotels).target.longitude, 0.01);
    }

    @Test
    public void aPointFarFromAnyPlaceHasNoAddress() {
        // No search is made first, so the tap lands on the map's starting camera centre, which is
        // expected to have no address.
        tapMapCentre();

        assertEquals("Not available", map.marker.getTitle());
    }

    @Test
    public void withTheServiceDownTheSearchEndsAndTheMapStays() {
        // The service is stopped before searching. The search must still end with its dialog
        // closed, and the camera must not move.
        GeocodeService.stop();
        CameraPosition before = camera(map);
        search("Napa");

        assertEquals(before.target, camera(map).target);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
