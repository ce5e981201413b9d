/*
 * Each test starts on the hotels screen, reached from home through the attendees tile and then the
 * attendees menu. Checks go both to the screen (alerts, whether the form stays open, the list
 * size) and to the hotels and attendees tables through AppStart.count.
 */
package com.caltelix.weddingplanner.hotels;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.Ui.*;
import static com.caltelix.weddingplanner.hotels.Gestures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.attendees.AttendeesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the hotel jobs rest on: the checks of the hotel form, deleting an empty hotel, and a
 * guest housed and taken off twice.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest {
    /**
     * Kept after setup, so a test can reopen the hotels screen from the same menu and see what was
     * stored.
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
        AppStart.cleanup();
    }

    ListView hotelList() {
        return (ListView) hotels.findViewById(R.id.list_hotels);
    }

    /**
     * Opens the add form from the action bar and fills the name and 20 rooms, leaving the proposed
     * number and other fields untouched. It does not save, so callers can change fields first.
     */
    Dialog newHotelForm(String name) {
        clickBar(hotels, R.id.ab_hotel_add);
        Dialog form = dialog(hotels, "add_hotel");
        type(form, R.id.hotel_name, name);
        type(form, R.id.txtHotel_nof_rooms, "20");
        return form;
    }

    @Test
    public void aHotelNumberInUseIsRefused() {
        click(newHotelForm("Grand Plaza"), R.id.btnSave);
        Dialog form = newHotelForm("Seaside Inn");
        // With hotel number 1 already stored, the form proposes 2; typing 1 over it forces the
        // clash.
        assertEquals("2", text(form, R.id.hotel_no));
        type(form, R.id.hotel_no, "1");
        click(form, R.id.btnSave);

        assertEquals("This hotel no. already exist.", latestAlert());
        assertTrue(form.isShowing());
        // Still one row in hotels: the refused form wrote nothing.
        assertEquals(1, count("hotels", null));
    }

    @Test
    public void aBadEmailOrWebAddressKeepsTheFormOpen() {
        Dialog form = newHotelForm("Grand Plaza");
        // An address with nothing after '@' is refused. Once the email is corrected, the website
        // check runs next and refuses a text with a space.
        type(form, R.id.hotel_email, "desk@");
        click(form, R.id.btnSave);
        assertEquals("Please enter valid email address.", latestAlert());

        type(form, R.id.hotel_email, "desk@grandplaza.com");
        type(form, R.id.hotel_website, "grand plaza");
        click(form, R.id.btnSave);
        assertEquals("Please enter valid website address.", latestAlert());
        assertTrue(form.isShowing());
        assertEquals(0, count("hotels", null));
    }

    @Test
    public void anEmptyHotelIsDeletedOnConfirm() {
        click(newHotelForm("Grand Plaza"), R.id.btnSave);
        contextMenu(hotelList(), 0, "Delete");
        // Deleting asks for confirmation, and only the confirmed dialog removes the hotel.
        AppStart.confirmLatestDialog();

        // The adapter, the screen's hotel list and the table must all agree that the hotel is
        // gone.
        assertEquals(0, hotelList().getAdapter().getCount());
        assertEquals(0, hotels.getHotelList().size());
        assertEquals(0, count("hotels", null));
    }

    @Test
    public void aGuestHousedAndTakenOffTwiceEndsUnassigned() {
        click(newHotelForm("Grand Plaza"), R.id.btnSave);
        // The same guest is housed and taken off twice, which shows a guest taken off can be
        // housed again and that the second removal also clears the link.
        for (int round = 0; round < 2; round++) {
            dragRowOntoRow((ListView) hotels.findViewById(R.id.list_attendees), guestPosition(hotels, "Ben"), hotelList(), 0);
            removeFirstGuest(removePopup(hotelList(), 0));
        }

        // The subquery finds hotel number 1's id. Zero attendees pointing at it means the guest
        // ends unassigned.
        assertEquals(0, count("attendees", "hotel_id=(select id from hotels where hotel_no=1)"));
        // Reopening rebuilds the screen from stored data, so the header count of 2 shows both
        // couple members are again waiting to be housed.
        hotels = openFromMenu(attendeesScreen, R.id.menu_hotels);
        assertEquals("Attendees to be housed (2)", AppStart.text(hotels, R.id.txt_housed_atnds));
    }
}
