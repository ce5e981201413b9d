/*
 * Checks the flight form and the flights screen, which is reached from the attendees screen's menu
 * after home is set up with FlightsTest.groomLivesOutOfTown. Each test runs against the setup
 * opened in openFlights and reads back alerts, table counts, scheduled alarms and started intents.
 * The last test drags a guest onto a flight and removes them twice, then reopens the screen to
 * check the boarding count.
 */
package com.caltelix.weddingplanner.flights;

import static com.caltelix.weddingplanner.flights.FlightsTest.fillNewFlight;
import static com.caltelix.weddingplanner.flights.FlightsTest.flightList;
import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.Ui.*;
import static com.caltelix.weddingplanner.hotels.Gestures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.attendees.AttendeesActivity;
import com.caltelix.weddingplanner.home.MainScreenActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The rules the flight jobs rest on: the form's checks, the reminder's lead time, the way back,
 * and a guest boarded and taken off twice.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightRulesTest {
    /**
     * Kept so a test can reopen flights from the same attendees screen.
     */
    AttendeesActivity attendeesScreen;
    FlightsActivity flights;

    @Before
    public void openFlights() {
        MainScreenActivity home = AppStart.home();
        FlightsTest.groomLivesOutOfTown(home);
        attendeesScreen = AppStart.open(home, R.id.attendeesLayout);
        flights = openFromMenu(attendeesScreen, R.id.menu_flights);
    }

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    ShadowAlarmManager alarms() {
        // The shadow exposes the alarms the reminder would schedule, so the test can check that
        // none were set.
        return shadowOf((AlarmManager) flights.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void anArrivalNotAfterTheDepartureIsRefused() {
        clickBar(flights, R.id.ab_flight_add);
        Dialog form = dialog(flights, "add_flight");
        type(form, R.id.flight_name, "UA 100");
        type(form, R.id.flight_depart, "Chicago");
        type(form, R.id.flight_arrives, "San Francisco");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(form, R.id.flightarrivedate);
        // Only the arrival date is changed, moved to yesterday, which puts it before the
        // departure.
        pickDate(yesterday);
        click(form, R.id.btnSave);

        assertEquals("Arrival time should not be less than or same to the departure time.", latestAlert());
        assertTrue(form.isShowing());
        // A refused arrival shows the alert, leaves the form open and writes no flight row.
        assertEquals(0, count("flights", null));
    }

    @Test
    public void aFlightNumberInUseIsRefused() {
        click(fillNewFlight(flights), R.id.btnSave);
        Dialog form = fillNewFlight(flights);
        // After one saved flight the form proposes number 2. Typing 1 then collides with the saved
        // flight.
        assertEquals("2", text(form, R.id.flight_no));
        type(form, R.id.flight_no, "1");
        click(form, R.id.btnSave);

        assertEquals("This Flight no. already exist.", latestAlert());
        assertEquals(1, count("flights", null));
    }

    @Test
    public void withoutTheReminderNothingIsScheduled() {
        Dialog form = fillNewFlight(flights);
        click(form, R.id.chk_notification);
        // Two taps turn the reminder on and off again. That hides the time layout, stores
        // pickup_selected_time as 0 and schedules no alarm.
        click(form, R.id.chk_notification);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.layoutNotificationTime).getVisibility());
        click(form, R.id.btnSave);

        assertEquals(1, count("flights", "pickup_selected_time=0"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void backGoesToTheAttendeesScreen() {
        // The action bar's home button closes flights and starts the attendees screen.
        clickBar(flights, R.id.ab_flight_home);

        assertTrue(flights.isFinishing());
        Intent next = shadowOf(flights).getNextStartedActivity();
        assertEquals(AttendeesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aGuestBoardedAndTakenOffTwiceEndsUnassigned() {
        click(fillNewFlight(flights), R.id.btnSave);
        for (int round = 0; round < 2; round++) {
            // Drags the first attendee row onto the first flight row, then removes that guest
            // through the row's popup.
            dragRowOntoRow((ListView) flights.findViewById(R.id.list_attendees), 0, flightList(flights), 0);
            removeFirstGuest(removePopup(flightList(flights), 0));
        }

        // After two rounds no attendee points at flight 1.
        assertEquals(0, count("attendees", "flight_id=(select id from flights where flight_no=1)"));
        // Flights is reopened so the boarding label reads the stored state: one guest still to
        // board.
        flights = openFromMenu(attendeesScreen, R.id.menu_flights);
        assertEquals("Attendees to be boarded (1)", AppStart.text(flights, R.id.txt_boarded_atnds));
    }
}
