/*
 * Exercises the flights screen: adding, editing and deleting flights, moving a guest onto and off
 * a flight, and the pickup reminder. `openFlights` runs before each test; it marks the groom as
 * out of town through the contacts form, which makes him the only attendee to be boarded, and then
 * opens Flights from the Attendees screen's menu. The three fields hold those screens for the
 * test, and a test may swap `flights` for a newly opened screen. The static helpers take the
 * screen as a parameter, so other tests can reuse them. Results are checked in the shown rows, in
 * the database, in the scheduled alarm and in the posted notification.
 */
package com.caltelix.weddingplanner.flights;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.Ui.*;
import static com.caltelix.weddingplanner.hotels.Gestures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.attendees.AttendeesActivity;
import com.caltelix.weddingplanner.beans.Contact;
import com.caltelix.weddingplanner.beans.Flight;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.notifications.NotificationService;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The flights screen, opened from the Attendees screen's menu after the new-wedding form. The groom
 * is marked as living out of town on his contact form, so he is the one attendee to be boarded.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightsTest {
    MainScreenActivity home;
    AttendeesActivity attendeesScreen;
    FlightsActivity flights;

    @Before
    public void openFlights() {
        home = AppStart.home();
        // This has to happen before Flights opens, since the list of attendees to be boarded is
        // built from the contacts' area.
        groomLivesOutOfTown(home);
        attendeesScreen = AppStart.open(home, R.id.attendeesLayout);
        flights = openFromMenu(attendeesScreen, R.id.menu_flights);
    }

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    /** Contacts tile -> the groom's row -> Edit -> "Out of Towner" -> Save. */
    static void groomLivesOutOfTown(MainScreenActivity home) {
        Activity contacts = AppStart.open(home, R.id.contactsLayout);
        ListView list = (ListView) contacts.findViewById(R.id.contacts_listview);
        // The list can hold items other than contacts, so each item is type-checked before its
        // first name is read.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Contact && "Ben".equals(((Contact) item).getFirstName())) {
                contextMenu(list, i, "Edit");
                Dialog form = dialog(contacts, "contact_dialog");
                form.findViewById(R.id.outoftowner).performClick();
                click(form, R.id.saveBtn);
                // The count proves the edit updated Ben's existing row and did not add a new one.
                assertEquals(1, count("addcontact", "firstname='Ben' and area='Out of Towner'"));
                // The contacts screen is ended before the Attendees screen is opened from home.
                contacts.finish();
                return;
            }
        }
        throw new AssertionError("the groom is not in the contacts list");
    }

    ListView flightList() {
        return flightList(flights);
    }

    static ListView flightList(FlightsActivity flights) {
        return (ListView) flights.findViewById(R.id.list_flights);
    }

    ListView guestList() {
        return (ListView) flights.findViewById(R.id.list_attendees);
    }

    String flightRow(int position) {
        // Each row is read as "number | passengers", using the two text views under their ids as
        // named in the layout.
        return ((TextView) shownRow(flightList(), position).findViewById(R.id.txt_hotel_id)).getText() + " | "
                + ((TextView) shownRow(flightList(), position).findViewById(R.id.txt_hotel_names)).getText();
    }

    /** The add form with name, places and pickup person filled and arrival set to tomorrow. */
    Dialog fillNewFlight() {
        return fillNewFlight(flights);
    }

    static Dialog fillNewFlight(FlightsActivity flights) {
        clickBar(flights, R.id.ab_flight_add);
        Dialog form = dialog(flights, "add_flight");
        type(form, R.id.flight_name, "UA 100");
        type(form, R.id.flight_depart, "Chicago");
        type(form, R.id.flight_arrives, "San Francisco");
        type(form, R.id.pickup_person, "Carl");
        Calendar tomorrow = Calendar.getInstance();
        // Only the arrival date is picked; departure keeps the form's default, which the first
        // test expects to be the earlier one.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        click(form, R.id.flightarrivedate);
        pickDate(tomorrow);
        return form;
    }

    void addFlight() {
        click(fillNewFlight(), R.id.btnSave);
    }

    void boardTheGroom() {
        // The guest list's only row is the groom, dragged onto the first flight.
        dragRowOntoRow(guestList(), 0, flightList(), 0);
    }

    @Test
    public void addFlight_arrivalAfterDeparture() {
        // Before any flight exists, exactly one attendee (the groom) waits to be boarded.
        assertEquals("Attendees to be boarded (1)", AppStart.text(flights, R.id.txt_boarded_atnds));
        Dialog form = fillNewFlight();
        assertEquals("Add New", text(form, R.id.flight_header));
        // The first flight's number is filled in as 1.
        assertEquals("1", text(form, R.id.flight_no));
        click(form, R.id.btnSave);

        assertEquals("#1 - UA 100 | No Contacts", flightRow(0));
        // The count also checks that the stored arrival is later than the stored departure.
        assertEquals(1, count("flights", "flight_no=1 and flight_name='UA 100' and depart='Chicago'"
                + " and arrives='San Francisco' and pickup_person='Carl'"
                + " and arrives_date_time > depart_date_time"));
    }

    @Test
    public void editFlight() {
        addFlight();
        contextMenu(flightList(), 0, "Edit");
        Dialog form = dialog(flights, "add_flight");
        assertEquals("Edit", text(form, R.id.flight_header));
        assertEquals("San Francisco", text(form, R.id.flight_arrives));
        type(form, R.id.flight_name, "UA 200");
        click(form, R.id.btnSave);

        assertEquals("#1 - UA 200 | No Contacts", flightRow(0));
        assertEquals(1, count("flights", "flight_name='UA 200' and pickup_person='Carl'"));

        // a second flights screen, opened while this one has not saved its markers (as the pickup
        // reminder opens one), edits the flight as well
        flights = openFromMenu(attendeesScreen, R.id.menu_flights);
        contextMenu(flightList(), 0, "Edit");
        form = dialog(flights, "add_flight");
        type(form, R.id.flight_name, "UA 300");
        click(form, R.id.btnSave);
        assertEquals("#1 - UA 300 | No Contacts", flightRow(0));
    }

    @Test
    public void deleteIsRefusedWhileGuestsAreOnIt() {
        addFlight();
        boardTheGroom();
        contextMenu(flightList(), 0, "Delete");

        // A flight with a guest on it is not deleted; an alert explains why and the row remains.
        assertEquals("Contacts are associated in this flight.", latestAlert());
        assertEquals(1, count("flights", null));
    }

    @Test
    public void takeAGuestOffThroughThePopup() {
        addFlight();
        boardTheGroom();
        // The popup opened on flight row 0 lists its guests, and the first of them is removed.
        removeFirstGuest(removePopup(flightList(), 0));

        assertEquals("#1 - UA 100 | No Contacts", flightRow(0));
        assertEquals("Attendees to be boarded (1)", AppStart.text(flights, R.id.txt_boarded_atnds));
        // The groom's attendee row no longer points at the flight, and he is counted as waiting
        // again.
        assertEquals(0, count("attendees", "flight_id=(select id from flights where flight_no=1)"));
    }

    @Test
    public void pickupReminderFiresAndOpensFlights() {
        Dialog form = fillNewFlight();
        click(form, R.id.chk_notification);
        // Ticking the reminder sets a default lead time of thirty minutes.
        assertEquals("0:30 Hours", text(form, R.id.btn_notification_time));
        click(form, R.id.btnSave);
        boardTheGroom();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) flights.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        long arrival = ((Flight) new FlightDao().getAllFlights().get(0)).getArrivesDateTime();
        Calendar expected = Calendar.getInstance();
        // Expected trigger: arrival minus thirty minutes with the seconds field cleared, for
        // example an arrival of 10:15:42 gives 09:45:00.
        expected.setTimeInMillis(arrival - 30 * 60 * 1000);
        expected.set(Calendar.SECOND, 0);
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());

        // the alarm starts the notification service, which posts the reminder
        Intent serviceIntent = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's saved intent is replayed into a built service, because Robolectric never
        // fires the alarm itself.
        Robolectric.buildService(NotificationService.class, serviceIntent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) flights.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        // The text names pickup person Carl and counts the one boarded attendee.
        assertTrue(shadowOf(reminder).getContentText().toString().endsWith("Carl should pickup 1 attendee"));

        // The notification's content intent is started by hand to show where tapping it leads.
        Activity opened = AppStart.start(shadowOf(reminder.contentIntent).getSavedIntent());
        assertTrue(opened instanceof FlightsActivity);
        flights = (FlightsActivity) opened;
        // The opened screen shows the groom on flight 1.
        assertEquals("#1 - UA 100 | Ben Carter", flightRow(0));
    }
}
