/*
 * Robolectric tests that drive the attendees screen through its real list adapters and dialogs,
 * then check both what the rows show and what the database holds. Each test reaches the screen
 * from the home activity, the way a user would. The helpers read filter rows and attendee names by
 * rendering adapter views themselves rather than reading laid-out children. Clicks go through
 * performItemClick, and AppStart.idle runs afterwards so that queued work finishes before anything
 * is asserted. The filter counts come from the two attendees the couple form creates, so every
 * expected number is out of two.
 */
package com.caltelix.weddingplanner.attendees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.home.MainScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The attendees screen from the home tile: after the new-wedding form the couple are the two
 * attendees (bride: female, friend of the bride; groom: male, friend of the groom).
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {

    /** Each test starts from an empty database. */
    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    /**
     * Starts at the home activity and opens the attendees tile through AppStart.open, which
     * returns the AttendeesActivity that the tile launched.
     */
    static AttendeesActivity openAttendees() {
        MainScreenActivity home = AppStart.home();
        return AppStart.open(home, R.id.attendeesLayout);
    }

    static ListView filters(AttendeesActivity screen) {
        return (ListView) screen.findViewById(R.id.attendee_filters_list);
    }

    static ListView attendees(AttendeesActivity screen) {
        return (ListView) screen.findViewById(R.id.attendees_viewers_listview);
    }

    /** The filter row with this label as the list draws it: {label, count, percent}. */
    static String[] filterRow(AttendeesActivity screen, String label) {
        // Each row is built fresh with getView(i, null, list), so the lookup does not depend on
        // which rows the ListView has laid out. The first enabled row whose label text equals the
        // given label wins. With the two default attendees, "Bride" yields {"Bride", "1", "50%"}.
        ListView list = filters(screen);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!adapter.isEnabled(i)) {
                continue; // the header
            }
            View row = adapter.getView(i, null, list);
            String text = Ui.text(row, R.id.txt_attendee_filter_text);
            if (text.equals(label)) {
                return new String[] { text,
                        Ui.text(row, R.id.txt_attendee_filter_value),
                        Ui.text(row, R.id.txt_attendee_filter_pers) };
            }
        }
        // Reached only when no enabled row carries the label, so a missing or misspelled filter
        // fails the test with its name.
        throw new AssertionError("no filter " + label);
    }

    static void clickFilter(AttendeesActivity screen, String label) {
        // Unlike filterRow, this inflates every row before checking isEnabled. Only an enabled row
        // with a matching label is clicked.
        ListView list = filters(screen);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (adapter.isEnabled(i)
                    && label.equals(Ui.text(row, R.id.txt_attendee_filter_text))) {
                // Passing the rendered row, its position and the adapter's id mirrors a user tap,
                // so the activity's item-click listener runs and reloads the attendee list.
                list.performItemClick(row, i, adapter.getItemId(i));
                // Lets the reload finish before the caller reads the list.
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no filter " + label);
    }

    /** The names the attendee list shows. */
    static String names(AttendeesActivity screen) {
        // Each name is followed by ';', so a one-row list reads "Anna Miller;" and an empty list
        // gives "".
        ListView list = attendees(screen);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(R.id.txt_attendee_name)).getText()).append(';');
        }
        return names.toString();
    }

    /** Taps the attendee row and picks Edit in the context menu; returns the meal dialog. */
    static Dialog editAttendee(AttendeesActivity screen, int position) {
        ListView list = attendees(screen);
        // Uses getChildAt(position), so the row must already be laid out on screen, unlike the
        // other helpers, which render rows through the adapter.
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
        AppStart.idle();
        // Assumes the tap's context menu is the most recent dialog. Its first item, index 0, is
        // Edit.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        AppStart.idle();
        // Forces the dialog fragment's pending commit so that findFragmentByTag can see
        // "edit_meal" right away.
        screen.getFragmentManager().executePendingTransactions();
        Dialog dialog = ((AttendeeMealDialog) screen.getFragmentManager().findFragmentByTag("edit_meal")).getDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void filtersShowCountsAndPercentagesAndSelectTheAttendees() {
        AttendeesActivity screen = openAttendees();

        assertEquals("2", filterRow(screen, "All Attendees")[1]);
        assertEquals("1", filterRow(screen, "Bride")[1]);
        assertEquals("50%", filterRow(screen, "Bride")[2]);
        assertEquals("0", filterRow(screen, "Both")[1]);
        assertEquals("100%", filterRow(screen, "A List")[2]);
        assertEquals("1", filterRow(screen, "Male")[1]);
        assertEquals("2", filterRow(screen, "Local")[1]);
        assertEquals("0", filterRow(screen, "Seated")[1]);
        assertEquals("2", filterRow(screen, "To be seated")[1]);
        assertEquals("2", filterRow(screen, "Unspecified")[1]);
        assertEquals(2, attendees(screen).getAdapter().getCount());

        clickFilter(screen, "Male");
        assertEquals("Ben Carter;", names(screen));
        clickFilter(screen, "Female");
        assertEquals("Anna Miller;", names(screen));
        // saved while no meal is offered, an attendee's meal is NULL, and still Unspecified
        Ui.click(editAttendee(screen, 0), R.id.btnSave);
        assertEquals(1, AppStart.count("rsvp_meals", "meal is null"));
        clickFilter(screen, "Unspecified");
        // Shows that a NULL meal still counts as Unspecified, so both attendees remain under that
        // filter.
        assertEquals(2, attendees(screen).getAdapter().getCount());
    }

    @Test
    public void searchNarrowsTheListAndShowsTheCount() {
        AttendeesActivity screen = openAttendees();
        Ui.search(screen, "anna");
        TextView result = (TextView) screen.findViewById(R.id.search_result);
        // The result label becomes visible only once the search has run, so the test polls for it
        // instead of asserting straight away.
        Ui.waitFor("the search result", () -> result.getVisibility() == View.VISIBLE);
        assertEquals("1 attendee found", result.getText().toString());
        assertEquals("Anna Miller;", names(screen));
    }

    @Test
    public void notAttendingRemovesTheAttendeeAndTheCountsFollow() {
        AttendeesActivity screen = openAttendees();
        Dialog dialog = editAttendee(screen, 0);
        ((Spinner) dialog.findViewById(R.id.spinner_attending)).setSelection(0);
        Ui.click(dialog, R.id.btnSave);

        assertEquals(1, AppStart.count("attendees", null));
        assertEquals("1", filterRow(screen, "All Attendees")[1]);
        assertEquals(1, attendees(screen).getAdapter().getCount());
    }

    @Test
    public void theMealAndAttendanceAreStoredAndCounted() {
        // Uses the home activity directly because a meal has to exist before the attendees screen
        // opens, so that the meal spinner offers it.
        MainScreenActivity home = AppStart.home();
        // a meal to choose, added in Options from the home screen
        home.findViewById(R.id.layoutOptions).performClick();
        AppStart.idle();
        Dialog options = Ui.dialog(home, "options");
        Ui.addItem(home, options, "Pasta");
        options.dismiss();
        AttendeesActivity screen = AppStart.open(home, R.id.attendeesLayout);

        Dialog dialog = editAttendee(screen, 0);
        ((Spinner) dialog.findViewById(R.id.spinner_attending)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.spinner_meal)).setSelection(0);
        Ui.click(dialog, R.id.btnSave);

        // Changing the answer to attending keeps both attendees.
        assertEquals(2, AppStart.count("attendees", null));
        assertEquals(1, AppStart.count("rsvp_meals", "attending=2 and meal='Pasta'"));
        assertEquals("1", filterRow(screen, "Pasta")[1]);
        // Unspecified falls from 2 to 1 because one attendee now has Pasta. Pasta itself appears
        // as a filter row with its own count.
        assertEquals("1", filterRow(screen, "Unspecified")[1]);
        clickFilter(screen, "Pasta");
        ListView list = attendees(screen);
        assertEquals(1, list.getAdapter().getCount());
        // The Pasta filter leaves only that attendee, and the row's meal column reads "Pasta".
        assertEquals("Pasta", Ui.text(list.getAdapter().getView(0, null, list), R.id.txt_attendee_meal));
    }
}
