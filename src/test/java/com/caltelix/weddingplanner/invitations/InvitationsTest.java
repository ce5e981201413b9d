/*
 * Covers the invitations screen: filter counts and search, creating an invitation with suggested
 * wording and then editing and deleting it, quick invite from the contacts screen, the RSVP number
 * proposed for a new invitation, marking an invitation sent, and CSV export. Contacts are added
 * with Invites.addContact and invitations made with the other Invites helpers. Results are checked
 * both on screen and directly in the invitations and invited_contacts tables through AppStart.sql
 * and AppStart.count.
 */
package com.caltelix.weddingplanner.invitations;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.click;
import static com.caltelix.weddingplanner.Ui.contextMenu;
import static com.caltelix.weddingplanner.Ui.latestAlert;
import static com.caltelix.weddingplanner.Ui.shownRow;
import static com.caltelix.weddingplanner.Ui.text;
import static com.caltelix.weddingplanner.invitations.Invites.addContact;
import static com.caltelix.weddingplanner.invitations.Invites.createInvitation;
import static com.caltelix.weddingplanner.invitations.Invites.invitationList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.home.MainScreenActivity;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The qualifiers load the resources for an extra-large landscape screen, 1280 by 800 dp at mdpi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class InvitationsTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    /** Home, with Ann (bride's side, with an address) and Cid (both sides, no address) in the address book. */
    private static MainScreenActivity homeWithContacts() {
        // Two contacts on different sides, only one with an address, give each filter a count that
        // tells them apart.
        MainScreenActivity home = AppStart.home();
        addContact("Ms.", "Ann", "Lee", "Bride", "1 Elm Street");
        addContact("Mr.", "Cid", "Fox", "Both", "");
        return home;
    }

    /**
     * Reads a text from one row of the filter list. As the tests use it, row 0 holds the
     * invitation counts and row 1 the invited-contacts count.
     */
    private static String header(InvitationsActivity activity, int row, int id) {
        ListView filters = (ListView) activity.findViewById(R.id.listInvitationFilter);
        return text(shownRow(filters, row), id);
    }

    private static CheckBox sentBox(InvitationsActivity activity, int position) {
        return (CheckBox) shownRow(invitationList(activity), position).findViewById(R.id.chkMarkSent);
    }

    @Test
    public void invitationsShowFilterCountsAndSearch() {
        InvitationsActivity inv = Invites.openInvitations(homeWithContacts());
        // createInvitation picks position 0 of the contacts not yet invited. After the first call
        // takes one contact, position 0 is the other.
        createInvitation(inv, 0); // Ann
        createInvitation(inv, 0); // Cid, the only one left
        assertEquals(2, invitationList(inv).getAdapter().getCount());

        assertEquals("2", header(inv, 0, R.id.inFilter_allinvitation_value));
        assertEquals("2", header(inv, 0, R.id.inFilter_unsent_value));
        assertEquals("1", header(inv, 0, R.id.inFilter_bride_value));
        assertEquals("1", header(inv, 0, R.id.inFilter_both_value));
        assertEquals("1", header(inv, 0, R.id.inFilter_noaddress_value));
        // One of two invitations lacks an address, so the percentage shown is 1 of 2, or 50%.
        assertEquals("50%", header(inv, 0, R.id.inFilter_noaddress_pers));
        assertEquals("2", header(inv, 1, R.id.inFilter_invitedContacts_value));

        ListView filters = (ListView) inv.findViewById(R.id.listInvitationFilter);
        // The filter cells are found by tag inside row 0 of the filter list.
        shownRow(filters, 0).findViewWithTag("filter_noaddress").performClick();
        AppStart.idle();
        assertEquals(1, invitationList(inv).getAdapter().getCount());
        // An invitation row names its contact with "and Guest" appended.
        assertEquals("Cid Fox and Guest", firstRowText(invitationList(inv), R.id.txtContactNames));

        shownRow(filters, 0).findViewWithTag("filter_all_invitations").performClick();
        AppStart.idle();
        // Typing "lee" finds the "Lee" row, so the search ignores case; the result line is worded
        // for a single match.
        Ui.search(inv, "lee");
        assertEquals(1, invitationList(inv).getAdapter().getCount());
        assertEquals("Ann Lee and Guest", firstRowText(invitationList(inv), R.id.txtContactNames));
        assertEquals("1 invitation found", AppStart.text(inv, R.id.search_result));
    }

    private static String firstRowText(ListView list, int id) {
        return text(shownRow(list, 0), id);
    }

    @Test
    public void invitationIsCreatedWithSuggestedWordingThenEditedAndDeleted() {
        MainScreenActivity home = homeWithContacts();
        addContact("Mr.", "Bob", "Ray", "Groom", "2 Oak Street");
        InvitationsActivity inv = Invites.openInvitations(home);

        Dialog d = Invites.newInvitation(inv);
        // With no invitations stored, the new form proposes RSVP number 1.
        assertEquals("1", text(d, R.id.editRSVP_id));
        Invites.moveContacts(d, 0, 1); // Ann and Bob
        // Both wordings are suggested from the titles and full names of the two moved contacts,
        // joined with "and". The outer address comes from the contact who has one.
        assertEquals("Ms. Ann Lee and Mr. Bob Ray", text(d, R.id.editOuter));
        assertEquals("Ms. Ann Lee and Mr. Bob Ray", text(d, R.id.editInner));
        assertEquals("1 Elm Street, Springfield", text(d, R.id.editOuterAddress));
        click(d, R.id.btnCreate);

        assertEquals(1, count("invitations", null));
        // One invitation row and two invited_contacts rows, both keyed by rsvp_id 1.
        assertEquals(2, count("invited_contacts", "rsvp_id=1"));
        assertEquals("Ms. Ann Lee and Mr. Bob Ray", sql("select innerwords from invitations"));
        assertEquals(1, invitationList(inv).getAdapter().getCount());

        contextMenu(invitationList(inv), 0, "Edit");
        d = Ui.dialog(inv, "new_invitations");
        assertEquals("Save", text(d, R.id.btnCreate));
        // Auto-suggest is toggled before typing; the checks below show that the typed wording is
        // what gets saved.
        click(d, R.id.chkIsAutoSuggest);
        ((EditText) d.findViewById(R.id.editOuter)).setText("The Lee and Ray Families");
        ((EditText) d.findViewById(R.id.editInner)).setText("Ann and Bob");
        ((EditText) d.findViewById(R.id.editRSVP_id)).setText("5");
        click(d, R.id.btnCreate);
        assertEquals("The Lee and Ray Families", sql("select outerwords from invitations where rsvp_id=5"));
        assertEquals("Ann and Bob", sql("select innerwords from invitations where rsvp_id=5"));
        // Changing the RSVP number to 5 moves both invited_contacts rows with it, and none is left
        // under the old number.
        assertEquals(2, count("invited_contacts", null));
        assertEquals(2, count("invited_contacts", "rsvp_id=5"));

        contextMenu(invitationList(inv), 0, "Delete");
        // Confirming the delete removes the invitation together with its invited_contacts rows.
        AppStart.confirmLatestDialog();
        assertEquals(0, count("invitations", null));
        assertEquals(0, count("invited_contacts", null));
        assertEquals(0, invitationList(inv).getAdapter().getCount());
        // its contacts can be invited again
        Dialog again = Invites.newInvitation(inv);
        // All three contacts are offered again. Contacts already invited are left out of the pick
        // list, as the earlier test shows with only one left.
        assertEquals(3, ((ListView) again.findViewById(R.id.listViewContacts)).getAdapter().getCount());
    }

    @Test
    public void quickInviteFromAContactRowMakesAOneContactInvitation() {
        MainScreenActivity home = homeWithContacts();
        android.app.Activity contacts = AppStart.open(home, R.id.contactsLayout);
        ListView list = (ListView) contacts.findViewById(R.id.contacts_listview);
        // Scans the contact rows for the one whose name text contains the contact's first name;
        // the last match wins.
        int ann = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(shownRow(list, i), R.id.contactlistnameText).contains("Ann")) {
                ann = i;
            }
        }
        // The row's invite button makes an invitation at once, with no form, holding only that
        // contact under RSVP number 1.
        shownRow(list, ann).findViewById(R.id.txtInvite).performClick();
        AppStart.idle();

        assertEquals(1, count("invitations", null));
        assertEquals("Ms. Ann Lee", sql("select outerwords from invitations where rsvp_id=1"));
        // The invited_contacts row must point at that contact's id in addcontact.
        assertEquals(sql("select id from addcontact where firstname='Ann'"),
                sql("select contact_id from invited_contacts where rsvp_id=1"));
        InvitationsActivity inv = Invites.openInvitations(home);
        // A one-contact invitation's row shows just the name, without "and Guest".
        assertEquals("Ann Lee", firstRowText(invitationList(inv), R.id.txtContactNames));
    }

    @Test
    public void newInvitationProposesAnRsvpIdNoInvitationHas() {
        MainScreenActivity home = homeWithContacts();
        InvitationsActivity inv = Invites.openInvitations(home);
        createInvitation(inv, 0);
        createInvitation(inv, 0);
        Dialog d = Invites.newInvitation(inv);
        // After invitations 1 and 2, the next proposal is 3. group_concat over the stored rows
        // confirms that only 1 and 2 exist.
        assertEquals("3", text(d, R.id.editRSVP_id));
        assertEquals("1,2", sql("select group_concat(rsvp_id) from invitations order by rsvp_id"));
    }

    @Test
    public void markingSentNeedsThePrimaryAddressAndBlocksDeleting() {
        InvitationsActivity inv = Invites.openInvitations(homeWithContacts());
        createInvitation(inv, 0); // Ann, with an address
        createInvitation(inv, 0); // Cid, without

        // Rows are found by their names rather than fixed positions, and are found again after
        // each change in case the list was rebuilt.
        int cid = rowOf(inv, "Cid Fox and Guest");
        sentBox(inv, cid).performClick();
        AppStart.idle();
        // Marking is refused for an invitation whose primary contact has no address: an alert
        // appears, is_sent stays 0, and the box is shown unchecked again.
        assertEquals("Invitation primary contact Cid Fox's address is empty. So can't mark it as sent.", latestAlert());
        assertEquals("0", sql("select is_sent from invitations where rsvp_id=2"));
        assertFalse(sentBox(inv, rowOf(inv, "Cid Fox and Guest")).isChecked());

        sentBox(inv, rowOf(inv, "Ann Lee and Guest")).performClick();
        AppStart.idle();
        assertEquals("1", sql("select is_sent from invitations where rsvp_id=1"));
        assertTrue(sentBox(inv, rowOf(inv, "Ann Lee and Guest")).isChecked());
        ListView filters = (ListView) inv.findViewById(R.id.listInvitationFilter);
        // The sent filter now counts the one marked invitation.
        assertEquals("1", text(shownRow(filters, 0), R.id.inFilter_sent_value));

        contextMenu(invitationList(inv), rowOf(inv, "Ann Lee and Guest"), "Delete");
        // A sent invitation cannot be deleted; the alert replaces the confirm step and both rows
        // stay.
        assertEquals("You can't delete sent invitation.", latestAlert());
        assertEquals(2, count("invitations", null));
    }

    /**
     * Returns the first row whose names text equals the given string exactly, and fails the test
     * when there is none.
     */
    private static int rowOf(InvitationsActivity inv, String names) {
        ListView list = invitationList(inv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = shownRow(list, i);
            if (names.equals(text(r, R.id.txtContactNames))) {
                return i;
            }
        }
        throw new AssertionError("no invitation row for " + names);
    }

    @Test
    public void invitationsAreExportedToCsv() throws Exception {
        InvitationsActivity inv = Invites.openInvitations(homeWithContacts());
        assertTrue(shadowOf(inv).clickMenuItem(R.id.menu_invitation_export));
        AppStart.idle();
        // With no invitations, export only shows an alert.
        assertEquals("No one invitation is available to export.", latestAlert());

        createInvitation(inv, 0);
        assertTrue(shadowOf(inv).clickMenuItem(R.id.menu_invitation_export));
        AppStart.idle();
        // The export is expected in a Wedding_Planner folder under external storage, and the alert
        // repeats its absolute path.
        File csv = new File(Environment.getExternalStorageDirectory(), "Wedding_Planner/invitations.csv");
        assertEquals("Invitations exported successfully! as \n" + csv.getAbsolutePath(), latestAlert());
        CSVReader reader = new CSVReader(new FileReader(csv));
        // readAll gives a header row plus one row per invitation, so one invitation makes two
        // rows.
        List<String[]> rows = reader.readAll();
        reader.close();
        assertEquals(2, rows.size());
        // Columns are checked by index (1, 3, 6, 7 and 9), so reordering the export's columns
        // breaks these checks.
        assertEquals("RSVP ID", rows.get(0)[1]);
        assertEquals("1", rows.get(1)[1]);
        assertEquals("Ms. Ann Lee", rows.get(1)[3]);
        assertEquals("A", rows.get(1)[6]);
        assertEquals("No", rows.get(1)[7]);
        assertEquals("1 Elm Street, Springfield", rows.get(1)[9]);
    }
}
