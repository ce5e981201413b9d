/*
 * Drives the hotels screen through Robolectric as a user would, and checks both what it shows and
 * the rows it leaves in the database. Each test starts from the Attendees screen opened from home,
 * then opens hotels from that screen's menu; the Attendees screen is kept so a test can open
 * hotels again as a new instance. The helpers build on one another: addHotel saves a hotel through
 * the add dialog, houseGroomAtFirstHotel drags a guest row onto that hotel's row, and hotelRow
 * reads the number and guest names a row shows. AppStart.cleanup after each test empties the
 * database so tests don't see each other's hotels.
 */
package com.caltelix.weddingplanner.hotels;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.Ui.*;
import static com.caltelix.weddingplanner.hotels.Gestures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.attendees.AttendeesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The hotels screen, opened from the Attendees screen's menu after the new-wedding form: the
 * couple are its two attendees still to be housed.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelsTest {
    /**
     * Kept after setup so a test can open the hotels screen again from the same Attendees screen,
     * as a fresh activity.
     */
    AttendeesActivity attendeesScreen;
    HotelsActivity hotels;

    @Before
    public void openHotels() {
        attendeesScreen = AppStart.open(AppStart.home(), R.id.attendeesLayout);
        hotels = openFromMenu(attendeesScreen, R.id.menu_hotels);
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the next test starts without this
        // one's hotels or housed guests.
        AppStart.cleanup();
    }

    ListView hotelList() {
        return (ListView) hotels.findViewById(R.id.list_hotels);
    }

    ListView guestList() {
        return (ListView) hotels.findViewById(R.id.list_attendees);
    }

    /**
     * Joins a visible row's hotel number and guest names with " | ", e.g. "#1 - Grand Plaza | No
     * Contacts" for a hotel nobody stays at; the row must be on screen, since shownRow reads it
     * from the list's views.
     */
    String hotelRow(int position) {
        return ((TextView) shownRow(hotelList(), position).findViewById(R.id.txt_hotel_id)).getText() + " | "
                + ((TextView) shownRow(hotelList(), position).findViewById(R.id.txt_hotel_names)).getText();
    }

    /** Fills the add form with a name and rooms and saves it; returns the number it proposed. */
    String addHotel(String name) {
        clickBar(hotels, R.id.ab_hotel_add);
        Dialog form = dialog(hotels, "add_hotel");
        // Read before typing: the form proposes the next hotel number, which callers may compare
        // or ignore.
        String number = text(form, R.id.hotel_no);
        type(form, R.id.hotel_name, name);
        type(form, R.id.txtHotel_nof_rooms, "20");
        click(form, R.id.btnSave);
        return number;
    }

    void houseGroomAtFirstHotel() {
        // Finds the guest row by the name "Ben" and drops it on hotel row 0, so a hotel must
        // already exist; addHotel runs first in every caller.
        dragRowOntoRow(guestList(), guestPosition(hotels, "Ben"), hotelList(), 0);
    }

    @Test
    public void addHotel() {
        // The couple from the new-wedding form are the two attendees still to be housed.
        assertEquals("Attendees to be housed (2)", AppStart.text(hotels, R.id.txt_housed_atnds));
        clickBar(hotels, R.id.ab_hotel_add);
        Dialog form = dialog(hotels, "add_hotel");
        assertEquals("Add New", text(form, R.id.hotel_header));
        // With no hotels saved, the form proposes number 1.
        assertEquals("1", text(form, R.id.hotel_no));
        type(form, R.id.hotel_name, "Grand Plaza");
        type(form, R.id.txtHotel_nof_rooms, "20");
        type(form, R.id.hotel_phone, "5551234567");
        type(form, R.id.hotel_email, "desk@grandplaza.com");
        type(form, R.id.hotel_website, "http://www.grandplaza.com");
        click(form, R.id.btnSave);

        assertEquals("#1 - Grand Plaza | No Contacts", hotelRow(0));
        // The phone typed as ten digits is stored with dashes: 5551234567 becomes 555-123-4567.
        assertEquals(1, count("hotels", "hotel_no=1 and hotel_name='Grand Plaza' and no_of_rooms=20"
                + " and email='desk@grandplaza.com' and phone='555-123-4567'"));
    }

    @Test
    public void editHotel() {
        addHotel("Grand Plaza");
        // Edit from the row's context menu reopens the same add_hotel dialog with the header
        // changed and the saved values filled in.
        contextMenu(hotelList(), 0, "Edit");
        Dialog form = dialog(hotels, "add_hotel");
        assertEquals("Edit", text(form, R.id.hotel_header));
        assertEquals("Grand Plaza", text(form, R.id.hotel_name));
        assertEquals("20", text(form, R.id.txtHotel_nof_rooms));
        type(form, R.id.hotel_name, "Grand Plaza West");
        click(form, R.id.btnSave);

        assertEquals("#1 - Grand Plaza West | No Contacts", hotelRow(0));
        // The edit replaces the hotel rather than adding one: the new name is counted once and the
        // old name not at all.
        assertEquals(1, count("hotels", "hotel_name='Grand Plaza West'"));
        assertEquals(0, count("hotels", "hotel_name='Grand Plaza'"));

        // opened again before this screen saved its tiles, as after the system ended the app in
        // the background, the hotel gets its tile and is edited there too
        hotels = openFromMenu(attendeesScreen, R.id.menu_hotels);
        // The new instance builds its single tile for the hotel from the database.
        assertEquals(1, hotels.getHotelList().size());
        contextMenu(hotelList(), 0, "Edit");
        form = dialog(hotels, "add_hotel");
        type(form, R.id.hotel_name, "Grand Plaza East");
        click(form, R.id.btnSave);
        assertEquals("#1 - Grand Plaza East | No Contacts", hotelRow(0));
    }

    @Test
    public void deleteIsRefusedWhileGuestsStay() {
        addHotel("Grand Plaza");
        houseGroomAtFirstHotel();
        // Delete is tried while the hotel has a guest; the alert, the single hotel still in the
        // table and the row still naming its guest show nothing was removed.
        contextMenu(hotelList(), 0, "Delete");

        assertEquals("Contacts are associated in this hotel.", latestAlert());
        assertEquals(1, count("hotels", null));
        assertEquals("#1 - Grand Plaza | Ben Carter", hotelRow(0));
    }

    @Test
    public void takeAGuestOffThroughThePopup() {
        addHotel("Grand Plaza");
        houseGroomAtFirstHotel();
        // Opens the popup listing the guests of hotel row 0; removeFirstGuest takes off the only
        // one.
        PopupWindow popup = removePopup(hotelList(), 0);
        assertTrue(popup.isShowing());
        removeFirstGuest(popup);

        assertEquals("#1 - Grand Plaza | No Contacts", hotelRow(0));
        // The count is back to 2, so the guest taken off is again one to be housed.
        assertEquals("Attendees to be housed (2)", AppStart.text(hotels, R.id.txt_housed_atnds));
        // The database agrees: no attendee points at the hotel numbered 1.
        assertEquals(0, count("attendees", "hotel_id=(select id from hotels where hotel_no=1)"));
    }

    @Test
    public void theTilesLayoutIsKept() {
        addHotel("Grand Plaza");
        HotelsLayoutView plan = (HotelsLayoutView) hotels.findViewById(R.id.hotelsLayoutView);
        // the new tile lies at 10,10; drag it by its middle 30 px right and 40 px down
        touch(plan, MotionEvent.ACTION_DOWN, 50, 60);
        // The two moves split the drag in halves, (65, 80) then (80, 100), ending 30 px right and
        // 40 px down of the press at (50, 60); the up at that same point ends the drag.
        touch(plan, MotionEvent.ACTION_MOVE, 65, 80);
        touch(plan, MotionEvent.ACTION_MOVE, 80, 100);
        touch(plan, MotionEvent.ACTION_UP, 80, 100);
        // Leaving by the home button finishes the screen, as the next assertion checks.
        clickBar(hotels, R.id.ab_hotel_home);
        assertTrue(hotels.isFinishing());
        // the system then destroys the finished screen
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, hotels, "performDestroy");

        // performDestroy runs the destroy callbacks the framework would, so whatever the finished
        // screen does when destroyed has happened before it is opened again.
        hotels = openFromMenu(attendeesScreen, R.id.menu_hotels);
        FloorPlanItem tile = (FloorPlanItem) hotels.getHotelList().get(0);
        // The tile started at (10, 10) and moved by (30, 40), so its bounds now start at (40, 50);
        // its name shows it is the same hotel.
        assertEquals(40, tile.bounds.left);
        assertEquals(50, tile.bounds.top);
        assertEquals("Grand Plaza", tile.name);
    }

    static void touch(android.view.View view, int action, float x, float y) {
        // Coordinates are local to the view and the event goes straight to it, not through the
        // window; recycle returns the pooled event once it is dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
