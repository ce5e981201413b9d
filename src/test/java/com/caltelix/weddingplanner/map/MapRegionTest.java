package com.caltelix.weddingplanner.map;

import static com.caltelix.weddingplanner.hotels.Gestures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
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

/**
 * Picking the map region for the hotels screen: Hotels -> "Add Map". The geocoding replacement
 * service runs on this machine at the address the app's setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRegionTest {
    HotelsActivity hotels;
    AddressMapActivity_V2 map;

    @Before
    public void openMap() throws Exception {
        hotels = openFromMenu(AppStart.open(AppStart.home(), R.id.attendeesLayout), R.id.menu_hotels);
        GeocodeService.start(Uri.parse(hotels.getString(R.string.geocoding_service_url)).getPort());
        map = AppStart.open(hotels, R.id.txtAddMap);
    }

    @After
    public void stopService() {
        GeocodeService.stop();
        cleanup();
    }

    CameraPosition camera(Activity activity) {
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).b().getCameraPosition();
    }

    void search(String text) {
        ((EditText) map.getActionBar().getCustomView().findViewById(R.id.txt_search)).setText(text);
        clickActionBar(map, R.id.srch);
        waitFor("the search to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    void tapMapCentre() {
        View view = map.getFragmentManager().findFragmentById(R.id.map).getView();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        AppStart.idle();
        waitFor("the address", () -> map.marker != null && !"Loading address...".equals(map.marker.getTitle()));
    }

    @Test
    public void searchAPlace() {
        search("Napa");

        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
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
    public void confirmTheRegion_theHotelsMapShowsIt() {
        search("Napa");
        clickActionBar(map, R.id.ab_map_show_region);
        assertEquals("Hide Region", AppStart.text(map, R.id.txtShowMapRegion));
        assertEquals(View.VISIBLE, map.findViewById(R.id.view_map_region).getVisibility());
        clickActionBar(map, R.id.ab_map_cature);

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertTrue(map.isFinishing());
        LatLngBounds saved = BoundsJson.fromJson(new HotelPreferences(hotels).getMapBounds());
        assertTrue(saved.southwest.latitude < 38.2975 && 38.2975 < saved.northeast.latitude);
        assertTrue(saved.southwest.longitude < -122.2869 && -122.2869 < saved.northeast.longitude);

        shadowOf(hotels).receiveResult(shadowOf(hotels).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppStart.idle();
        assertEquals(View.VISIBLE, hotels.getFragmentManager().findFragmentById(R.id.map).getView().getVisibility());
        assertEquals(38.2975, camera(hotels).target.latitude, 0.01);
        assertEquals(-122.2869, camera(hotels).target.longitude, 0.01);
    }

    @Test
    public void aPointFarFromAnyPlaceHasNoAddress() {
        tapMapCentre();

        assertEquals("Not available", map.marker.getTitle());
    }

    @Test
    public void withTheServiceDownTheSearchEndsAndTheMapStays() {
        GeocodeService.stop();
        CameraPosition before = camera(map);
        search("Napa");

        assertEquals(before.target, camera(map).target);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
