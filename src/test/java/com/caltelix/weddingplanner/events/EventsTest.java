/*
 * Drives the events screen through the UI and checks the results against the events, gifts and
 * timeline tables. openEvents starts from home, so the wedding event already exists. newEvent
 * fills the add dialog, select taps a row by name, and the tests then read the detail views and
 * the intents the icons start. Each test ends with AppStart.cleanup so the next one starts fresh.
 */
package com.caltelix.weddingplanner.events;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.clickBar;
import static com.caltelix.weddingplanner.Ui.dialog;
import static com.caltelix.weddingplanner.Ui.latestAlert;
import static com.caltelix.weddingplanner.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.budget.Screens;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    static EventsActivity openEvents() {
        // The events screen is opened from the home tile, just as a person would reach it.
        return AppStart.open(AppStart.home(), R.id.layoutEvents);
    }

    /** The add-event dialog from the action bar, with a name, a date in 20 days and a time. */
    static Dialog newEvent(EventsActivity events, String name) {
        clickBar(events, R.id.ab_event_addnewevent);
        Dialog d = dialog(events, "event_dialog");
        Calendar day = Calendar.getInstance();
        // Twenty days ahead keeps the new event in the future whatever day the test runs.
        day.add(Calendar.DAY_OF_MONTH, 20);
        Ui.fillEvent(d, name, day);
        return d;
    }

    static ListView list(EventsActivity events) {
        return (ListView) events.findViewById(R.id.events_list);
    }

    /** Taps the list row showing the event of that name. */
    static void select(EventsActivity events, String name) {
        ListView list = list(events);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by the bean's name rather than by position, because the list order
            // depends on the stored events.
            if (name.equals(((com.caltelix.weddingplanner.beans.ContactDetailBean) list.getAdapter().getItem(i)).getName())) {
                shadowOf(list).performItemClick(i);
                // Lets the main looper run the click's work before the test reads the detail
                // views.
                AppStart.idle();
                return;
            }
        }
        // Reached only when no row carries that name, which fails the test with the name in the
        // message.
        throw new AssertionError("no event " + name + " in the list");
    }

    @Test
    public void eventIsAddedFromHomeAndShownWithItsDetails() {
        EventsActivity events = openEvents();
        // The count already includes the wedding event created on the way in from home.
        int before = list(events).getAdapter().getCount();
        Dialog d = newEvent(events, "Rehearsal Dinner");
        type(d, R.id.addNewEventsAddress, "12 Oak Street");
        type(d, R.id.addNewEventsPhone, "5551234567");
        type(d, R.id.addNewEventsEmail, "chef@example.com");
        type(d, R.id.addNewEventsWebsite, "www.example.com");
        Ui.click(d, R.id.addNewEventsSaveBtn);

        assertEquals(before + 1, list(events).getAdapter().getCount());
        assertEquals("12 Oak Street", sql("select address from events where event_name='Rehearsal Dinner'"));
        // The phone was typed as ten bare digits and is stored with dashes, so formatting happens
        // before the row is written.
        assertEquals("555-123-4567", sql("select phone from events where event_name='Rehearsal Dinner'"));

        select(events, "Rehearsal Dinner");
        assertEquals("Rehearsal Dinner", AppStart.text(events, R.id.events_heading));
        assertEquals("chef@example.com", AppStart.text(events, R.id.eventsEmail));
        // Delete is enabled for an ordinary event; the wedding test below shows it disabled for
        // event 1.
        assertTrue(events.findViewById(R.id.events_deleteBtn).isEnabled());

        // the map icon asks a map app for the address
        events.findViewById(R.id.eventAddressMapIcon).performClick();
        Intent map = shadowOf(events).getNextStartedActivity();
        // The address goes into a geo URI with its spaces encoded as %20.
        assertEquals("geo:0,0?q=12%20Oak%20Street", map.getData().toString());
    }

    @Test
    public void eventNameMustBeUniqueAndEmailAndWebAddressValid() {
        EventsActivity events = openEvents();
        // "Wedding" is already taken by event 1, so saving under that name must be refused.
        Dialog d = newEvent(events, "Wedding");
        Ui.click(d, R.id.addNewEventsSaveBtn);
        assertTrue(latestAlert().contains("already exist"));

        type(d, R.id.addNewEventsName, "Brunch");
        type(d, R.id.addNewEventsEmail, "chef@");
        Ui.click(d, R.id.addNewEventsSaveBtn);
        assertEquals("Enter a valid e-mail address.", latestAlert());

        // The e-mail is cleared so the save gets past the e-mail check and reaches the website
        // check. The checks run in order: name, then e-mail, then website.
        type(d, R.id.addNewEventsEmail, "");
        type(d, R.id.addNewEventsWebsite, "not a web address");
        Ui.click(d, R.id.addNewEventsSaveBtn);
        assertEquals("Enter a valid website address.", latestAlert());
        // After three refused saves no "Brunch" row exists, and the wedding row is still single.
        assertEquals(0, count("events", "event_name='Brunch'"));
        assertEquals(1, count("events", "event_name='Wedding'"));
    }

    @Test
    public void weddingEventCannotBeDeletedAndItsEditSetsTheVenue() {
        EventsActivity events = openEvents();
        // The wedding is found through its stored name at id 1, not a fixed label.
        select(events, sql("select event_name from events where id=1"));
        assertFalse(events.findViewById(R.id.events_deleteBtn).isEnabled());

        events.findViewById(R.id.events_EditBtn).performClick();
        AppStart.idle();
        Dialog d = dialog(events, "event_dialog");
        assertFalse(d.findViewById(R.id.addNewEventsName).isEnabled());
        // The wedding's name and date cannot be edited here, only its other details.
        assertFalse(d.findViewById(R.id.addNewEventsDate).isEnabled());
        type(d, R.id.addNewEventsAddress, "Lake Pavilion");
        Ui.click(d, R.id.addNewEventsSaveBtn);

        // Editing the wedding's address also updates the venue saved in WeddingInfoPrefs, so both
        // places agree.
        assertEquals("Lake Pavilion", new WeddingInfoPrefs(events).getVenue());
        assertEquals("Lake Pavilion", sql("select address from events where id=1"));
    }

    @Test
    public void deleteIsRefusedWhileGiftsNameTheEventAndTakesItsTimeline() {
        EventsActivity events = openEvents();
        Ui.click(newEvent(events, "Shower"), R.id.addNewEventsSaveBtn);
        String id = sql("select id from events where event_name='Shower'");
        // a gift received at the shower and a timeline entry of it, as the gifts and timeline screens store them
        AppStart.exec("insert into gifts (gift, event_name) values (?, ?)", "Toaster", "Shower");
        AppStart.exec("insert into timeline (event_id, description) values (?, ?)", id, "Games");

        select(events, "Shower");
        events.findViewById(R.id.events_deleteBtn).performClick();
        AppStart.idle();
        // Delete asks for confirmation first. Once confirmed, it is refused because a gift still
        // names the event.
        AppStart.confirmLatestDialog();
        assertTrue(latestAlert().contains("gift"));
        assertEquals(1, count("events", "event_name='Shower'"));

        // With no gift left, the same delete and confirm go through.
        AppStart.exec("delete from gifts");
        events.findViewById(R.id.events_deleteBtn).performClick();
        AppStart.idle();
        AppStart.confirmLatestDialog();
        assertEquals(0, count("events", "event_name='Shower'"));
        // Deleting the event also removes the timeline rows that point at its id.
        assertEquals(0, count("timeline", "event_id=?", id));
    }

    @Test
    public void eventsAreSearchedAndTheirEmailAndWebsiteOpen() {
        EventsActivity events = openEvents();
        Dialog d = newEvent(events, "Bridal Brunch");
        type(d, R.id.addNewEventsEmail, "host@example.com");
        type(d, R.id.addNewEventsWebsite, "brunch.example.com");
        Ui.click(d, R.id.addNewEventsSaveBtn);
        Ui.click(newEvent(events, "Rehearsal"), R.id.addNewEventsSaveBtn);
        // Three rows: the wedding plus the two events just added.
        assertEquals(3, list(events).getAdapter().getCount());

        // "brunch" matches "Bridal Brunch", so the search ignores case for this input.
        Screens.search(events, "brunch");
        assertEquals(1, list(events).getAdapter().getCount());
        select(events, "Bridal Brunch");

        events.findViewById(R.id.eventEmailIcon).performClick();
        Intent mail = shadowOf(events).getNextStartedActivity();
        // The e-mail icon starts a chooser wrapping the send intent, with the address in
        // EXTRA_EMAIL.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("host@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        events.findViewById(R.id.eventWebsiteIcon).performClick();
        Intent web = shadowOf(events).getNextStartedActivity();
        assertEquals("http://brunch.example.com", web.getData().toString());
    }
}
