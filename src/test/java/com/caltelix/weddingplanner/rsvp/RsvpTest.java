/*
 * Tests the RSVP screen on the same large landscape configuration. Every test builds its state
 * through openRsvpWithSentInvitations: two contacts, two single-invitee invitations, both marked
 * sent, then the RSVP screen opened from home. The tests read counts and percentages from the
 * filter list's rows and record or clear replies through the reply dialog. Results are checked
 * directly in the invitations, rsvp_meals and attendees tables, and home is kept in a field so
 * invitations can be reopened later.
 */
package com.caltelix.weddingplanner.rsvp;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.click;
import static com.caltelix.weddingplanner.Ui.dialog;
import static com.caltelix.weddingplanner.Ui.shownRow;
import static com.caltelix.weddingplanner.Ui.text;
import static com.caltelix.weddingplanner.invitations.Invites.addContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.invitations.InvitationsActivity;
import com.caltelix.weddingplanner.invitations.Invites;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class RsvpTest {

    /**
     * Set by openRsvpWithSentInvitations, so it is only valid after that call.
     */
    private MainScreenActivity home;

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    /**
     * Ann and Bob each get an invitation (a lone invitee may bring a guest), both marked sent;
     * returns the RSVP screen opened from home.
     */
    private RSVPActivity openRsvpWithSentInvitations() {
        home = AppStart.home();
        addContact("Ms.", "Ann", "Lee", "Bride", "1 Elm Street");
        addContact("Mr.", "Bob", "Ray", "Groom", "2 Oak Street");
        InvitationsActivity inv = Invites.openInvitations(home);
        // Both calls use position 0. The tests below expect the invitations to carry RSVP ids 1
        // and 2.
        Invites.createInvitation(inv, 0);
        Invites.createInvitation(inv, 0);
        ListView list = Invites.invitationList(inv);
        // Both rows are marked sent, with an idle after each, because the RSVP screen is expected
        // to list only the two sent invitations.
        for (int i = 0; i < 2; i++) {
            shownRow(list, i).findViewById(R.id.chkMarkSent).performClick();
            AppStart.idle();
        }
        assertEquals(2, count("invitations", "is_sent=1"));
        return AppStart.open(home, R.id.rsvpLayout);
    }

    private static ListView rsvpList(RSVPActivity rsvp) {
        return (ListView) rsvp.findViewById(R.id.listViewRsvps);
    }

    private static String filterValue(RSVPActivity rsvp, int row, int id) {
        ListView filters = (ListView) rsvp.findViewById(R.id.listInvitationFilter);
        // Row 0 of the filter list holds the reply counts and row 1 holds attendance and side
        // counts. The given view id is read from the chosen row.
        return text(shownRow(filters, row), id);
    }

    /** The meals list, filled from the RSVP screen's "Meals" button. */
    private static void addMeals(RSVPActivity rsvp, String... meals) {
        Ui.clickBar(rsvp, R.id.ab_rsvp_customize_meals);
        Dialog options = dialog(rsvp, "options_dialog");
        for (String meal : meals) {
            Ui.addItem(rsvp, options, meal);
        }
        click(options, R.id.txtClose);
    }

    private static Dialog openReply(RSVPActivity rsvp, int position) {
        shadowOf(rsvpList(rsvp)).performItemClick(position);
        AppStart.idle();
        return dialog(rsvp, "");
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idles after the selection so the spinner's listener runs before the next check.
        AppStart.idle();
    }

    @Test
    public void rsvpScreenListsSentInvitationsWithFiltersAndSearch() {
        RSVPActivity rsvp = openRsvpWithSentInvitations();
        assertEquals(2, rsvpList(rsvp).getAdapter().getCount());
        assertEquals("2", filterValue(rsvp, 0, R.id.rsvp_filter_all_rsvp_value));
        assertEquals("0", filterValue(rsvp, 0, R.id.rsvp_filter_rsvp_received_value));
        assertEquals("2", filterValue(rsvp, 0, R.id.rsvp_filter_rsvp_noreply_value));
        // Neither invitation has a reply, so no-reply is 2 of 2, giving "100%". Each row shows two
        // people, the invitee and a possible guest.
        assertEquals("100%", filterValue(rsvp, 0, R.id.rsvp_filter_rsvp_noreply_pers));
        assertEquals("No reply / 2", text(shownRow(rsvpList(rsvp), 0), R.id.rsvp_reply_counts));

        ListView filters = (ListView) rsvp.findViewById(R.id.listInvitationFilter);
        // Filters are found by tag. "Received" empties the list because no reply exists yet, and
        // "all" is restored before searching.
        shownRow(filters, 0).findViewWithTag("filter_received").performClick();
        AppStart.idle();
        assertEquals(0, rsvpList(rsvp).getAdapter().getCount());
        shownRow(filters, 0).findViewWithTag("filter_all_rsvp").performClick();
        AppStart.idle();

        // Searching "2" leaves only the invitation whose RSVP id is 2.
        Ui.search(rsvp, "2");
        assertEquals(1, rsvpList(rsvp).getAdapter().getCount());
        assertEquals("2", text(shownRow(rsvpList(rsvp), 0), R.id.rsvp_id_text));
        assertEquals("1 rsvp found", AppStart.text(rsvp, R.id.search_result));
    }

    @Test
    public void recordedReplyFillsMealsAndAttendeesCountedOnHome() {
        RSVPActivity rsvp = openRsvpWithSentInvitations();
        addMeals(rsvp, "Chicken", "Fish");
        // The attendee count is taken before saving, so the check below only depends on the rows
        // this reply adds.
        long before = count("attendees", null);

        Dialog reply = openReply(rsvp, 0);
        assertEquals("RSVP ID # 1", text(reply, R.id.open_rsvp_sub_title));
        ((CheckBox) reply.findViewById(R.id.open_rsvp_checkbox)).performClick();
        AppStart.idle();
        ListView guests = (ListView) reply.findViewById(R.id.open_rsvp_listView);
        assertEquals(2, guests.getAdapter().getCount()); // Ann and her guest
        // Meals were added in the order Chicken, Fish, so spinner position 1 is Fish. The guest's
        // meal is left untouched and is expected to be saved as Chicken.
        select((Spinner) shownRow(guests, 0).findViewById(R.id.rsvp_spinner), 1); // Fish
        select((Spinner) shownRow(guests, 1).findViewById(R.id.rsvp_spinner_attending), 2); // maybe
        assertEquals("2 of 2 attending.", text(reply, R.id.numberOfAttendees));
        click(reply, R.id.open_rsvp_save_Btn);

        assertEquals("1", sql("select is_received from invitations where rsvp_id=1"));
        int ann = Integer.parseInt(sql("select id from addcontact where firstname='Ann'"));
        assertEquals("1|Fish", sql("select attending || '|' || meal from rsvp_meals where rsvp_id=1 and contact_id=" + ann));
        // The guest's row is stored under Ann's contact id negated, so an id of 1 gives -1.
        // Attending is 1 for Ann and 2, the "maybe" choice, for the guest.
        assertEquals("2|Chicken", sql("select attending || '|' || meal from rsvp_meals where rsvp_id=1 and contact_id=" + (-ann)));
        // Both people are added as attendees, including the one who answered "maybe".
        assertEquals(before + 2, count("attendees", null));

        assertEquals("1", filterValue(rsvp, 0, R.id.rsvp_filter_rsvp_received_value));
        assertEquals("1", filterValue(rsvp, 1, R.id.rsvp_info_attending_value));
        assertEquals("1", filterValue(rsvp, 1, R.id.rsvp_info_maybe_value));
        assertEquals("1", filterValue(rsvp, 1, R.id.rsvp_info_bride_value));
        assertEquals("2 / 2", text(shownRow(rsvpList(rsvp), 0), R.id.rsvp_reply_counts));

        // A fresh home screen is started so its totals are read again after the reply. The
        // attendee total text must begin with the new count followed by a space.
        MainScreenActivity again = (MainScreenActivity) AppStart.start(new Intent(rsvp, MainScreenActivity.class));
        assertEquals("1 received", AppStart.text(again, R.id.rsvp_receivedCountText));
        assertTrue(AppStart.text(again, R.id.totalattendeesText).startsWith((before + 2) + " "));
    }

    @Test
    public void uncheckingReceivedOrUnsendingClearsTheReply() {
        RSVPActivity rsvp = openRsvpWithSentInvitations();
        // Both replies are recorded with their defaults, and each invitation writes two rows, one
        // for the invitee and one for the guest, giving 4.
        for (int position = 0; position < 2; position++) {
            Dialog reply = openReply(rsvp, position);
            ((CheckBox) reply.findViewById(R.id.open_rsvp_checkbox)).performClick();
            AppStart.idle();
            click(reply, R.id.open_rsvp_save_Btn);
        }
        assertEquals(4, count("rsvp_meals", "rsvp_id in (1,2)"));

        Dialog reply = openReply(rsvp, 0);
        ((CheckBox) reply.findViewById(R.id.open_rsvp_checkbox)).performClick();
        AppStart.idle();
        click(reply, R.id.open_rsvp_save_Btn);
        assertEquals(0, count("rsvp_meals", "rsvp_id=1"));
        assertEquals("0", sql("select is_received from invitations where rsvp_id=1"));

        InvitationsActivity inv = Invites.openInvitations(home);
        ListView list = Invites.invitationList(inv);
        for (int i = 0; i < 2; i++) {
            // The row is found by its RSVP id text, since the order of the invitation list is not
            // assumed. Unmarking it as sent clears its reply as well.
            if ("2".equals(text(shownRow(list, i), R.id.txtRSVP_id))) {
                shownRow(list, i).findViewById(R.id.chkMarkSent).performClick();
                AppStart.idle();
            }
        }
        assertEquals("0", sql("select is_sent from invitations where rsvp_id=2"));
        assertEquals(0, count("rsvp_meals", "rsvp_id=2"));
        assertEquals("0", sql("select is_received from invitations where rsvp_id=2"));
    }
}
