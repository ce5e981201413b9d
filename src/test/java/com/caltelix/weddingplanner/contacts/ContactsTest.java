/*
 * Robolectric tests of the contacts screen open it from home, where the database already holds the
 * couple's two contacts. They drive the add and edit form, the row context menu, the filter panel,
 * search, the first-visit help popup, the contact limit, import from the phone's contacts and CSV
 * export. Assertions read both the screen and the tables, through count and sql, and exec inserts
 * rows the UI offers no direct way to create. Helpers add a contact through the form, count the
 * list's rows and pick spinner entries by their text.
 */
package com.caltelix.weddingplanner.contacts;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.exec;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.*;
import static com.caltelix.weddingplanner.contacts.Steps.newContactForm;
import static com.caltelix.weddingplanner.contacts.Steps.openContacts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.droid4you.util.cropimage.CropImage;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    static ListView list(ContactsActivity contacts) {
        return (ListView) contacts.findViewById(R.id.contacts_listview);
    }

    /**
     * The filter list holds a single row, which carries every count.
     */
    static View panel(ContactsActivity contacts) {
        return row((ListView) contacts.findViewById(R.id.listInvitationFilter), 0);
    }

    /** A contact typed into the form and saved. */
    static void addContact(ContactsActivity contacts, String fullName, String email, String city) {
        // Only the name, e-mail and city are typed; every other field keeps what the form starts
        // with.
        Dialog form = newContactForm(contacts);
        type(form, R.id.fullname, fullName);
        type(form, R.id.email, email);
        type(form, R.id.cityText, city);
        click(form, R.id.saveBtn);
    }

    static int shown(ContactsActivity contacts) {
        // Counts the adapter's items, which follow the active filter and search.
        return list(contacts).getAdapter().getCount();
    }

    /** Picks an entry of a spinner of the form by its text. */
    static void choose(Dialog form, int spinnerId, String value) {
        Spinner spinner = (Spinner) form.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares each item with equals, so the spinner's items must be the strings
            // themselves; the first match wins, and idling lets the selection listener run.
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                AppStart.idle();
                return;
            }
        }
        // Fails the test when no entry has the text, rather than leaving the spinner where it was.
        throw new AssertionError(value + " is not offered");
    }

    @Test
    public void contactsOpenFromHomeWithFilterCountsListAndSearch() {
        ContactsActivity contacts = openContacts(AppStart.home());
        addContact(contacts, "Carl Dawson", "carl@example.com", "Springfield");

        View panel = panel(contacts);
        // Three contacts, the two preset and the new one: two are on the bride's side (2 of 3,
        // 67%) and one on the groom's, two have no address, and one is not yet invited.
        assertEquals("3", text(panel, R.id.contact_filter_allcontacts_value));
        assertEquals("2", text(panel, R.id.contact_filter_bride_value));
        assertEquals("67%", text(panel, R.id.contact_filter_bride_pers));
        assertEquals("1", text(panel, R.id.contact_filter_groom_value));
        assertEquals("2", text(panel, R.id.contact_filter_noaddress_value));
        assertEquals("1", text(panel, R.id.contact_filter_notinvited_value));
        assertEquals(3, shown(contacts));
        // the couple cannot be invited; a guest can
        assertEquals(View.INVISIBLE, row(list(contacts), 0).findViewById(R.id.txtInvite).getVisibility());
        assertEquals("Invite", text(row(list(contacts), 2), R.id.txtInvite));

        // Each filter tag replaces the one before rather than narrowing it: groom gives 1, no
        // address 2 and not yet invited 1.
        panel.findViewWithTag("filter_groom").performClick();
        AppStart.idle();
        assertEquals(1, shown(contacts));
        panel(contacts).findViewWithTag("filter_no_address").performClick();
        AppStart.idle();
        assertEquals(2, shown(contacts));
        panel(contacts).findViewWithTag("filter_not_yet_invited").performClick();
        AppStart.idle();
        assertEquals(1, shown(contacts));

        // Going back to all contacts first lets the search run over every row; lower-case "dawson"
        // still finds the capitalised last name.
        panel(contacts).findViewWithTag("filter_allcontacts").performClick();
        AppStart.idle();
        search(contacts, "dawson");
        assertEquals(1, shown(contacts));
        assertEquals("1 contact found", AppStart.text(contacts, R.id.search_result));
    }

    @Test
    public void theHelpOverlayShowsOnTheFirstVisitOnly() {
        MainScreenActivity home = AppStart.home();
        ContactsActivity first = AppStart.open(home, R.id.contactsLayout);
        // The first visit shows the popup, and a tap on its layout dismisses it.
        Dialog help = dialog(first, "popup_dialog");
        click(help, R.id.popup_layout);
        assertFalse(help.isShowing());
        first.finish();

        // A second visit from the same home shows no popup, so the first visit is remembered.
        ContactsActivity second = AppStart.open(home, R.id.contactsLayout);
        assertNull(dialogOrNull(second, "popup_dialog"));
    }

    @Test
    public void contactIsAddedWithNameEditorOptionListsPhotoAndPhoneFormat() throws Exception {
        ContactsActivity contacts = openContacts(AppStart.home());
        Dialog form = newContactForm(contacts);

        // the name editor, with a suffix added to its option list
        click(form, R.id.txtFullNameLable);
        // The name editor is taken as the latest dialog shown.
        Dialog names = ShadowDialog.getLatestDialog();
        type(names, R.id.firstnameText, "Carl");
        type(names, R.id.middlenameText, "James");
        type(names, R.id.lastnameText, "Dawson");
        click(names, R.id.imgAddSuffix);
        // A suffix is added through "option_dialog", not "options_dialog", and the name editor
        // stays open behind it.
        addOption(contacts, "option_dialog", "Jr.");
        assertTrue(names.isShowing());
        Spinner suffixes = (Spinner) names.findViewById(R.id.suffixspinner);
        // Position 0 of the suffix list is empty, so the new suffix is chosen at position 1.
        assertEquals("", suffixes.getItemAtPosition(0));
        suffixes.setSelection(1);
        AppStart.idle();
        click(names, R.id.btnSave);
        // Saving the name editor joins the first, middle and last names with single spaces in the
        // form's full-name field.
        assertEquals("Carl James Dawson", text(form, R.id.fullname));

        // title and role from their option lists
        choose(form, R.id.titlespinner, "Mr.");
        click(form, R.id.btnAddRole);
        addOption(contacts, "options_dialog", "Usher");
        choose(form, R.id.rolespinner, "Usher");
        choose(form, R.id.friendofspinner, "Groom");

        // photo: the camera writes a picture, the crop screen crops it
        click(form, R.id.addPhoto);
        chooseItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(shot.getPath()).getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", new File(shot.getPath()));
        shadowOf(contacts).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppStart.idle();
        // The app then starts the crop screen on that picture; the test runs it and hands its
        // result code and intent back to the contacts screen.
        ShadowActivity.IntentForResult crop = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        shadowOf(contacts).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppStart.idle();
        // R.id.editText becomes visible once the cropped photo is set.
        assertEquals(View.VISIBLE, form.findViewById(R.id.editText).getVisibility());

        type(form, R.id.phonemob, "5551234567");
        // Ten typed digits are shown as groups of 3, 3 and 4 joined by dashes.
        assertEquals("555-123-4567", text(form, R.id.phonemob));
        type(form, R.id.email, "carl@example.com");
        click(form, R.id.saveBtn);

        assertFalse(form.isShowing());
        // Suffix, title, role and side come from the choices made; list, gender and area keep the
        // form's starting values; the formatted mobile number is found in the homeno column, and
        // the photo column is not empty.
        String where = "firstname='Carl' and middlename='James' and lastname='Dawson'";
        assertEquals(1, count("addcontact", where));
        assertEquals("Jr.", sql("select suffix from addcontact where " + where));
        assertEquals("Mr.", sql("select title from addcontact where " + where));
        assertEquals("Usher", sql("select roles from addcontact where " + where));
        assertEquals("Groom", sql("select friendof from addcontact where " + where));
        assertEquals("A List", sql("select list from addcontact where " + where));
        assertEquals("Male", sql("select gender from addcontact where " + where));
        assertEquals("Local", sql("select area from addcontact where " + where));
        assertEquals("555-123-4567", sql("select homeno from addcontact where " + where));
        assertTrue(sql("select photo from addcontact where " + where).length() > 0);
        assertEquals(3, shown(contacts));
    }

    @Test
    public void badEmailIsRefusedAndNothingIsSaved() {
        ContactsActivity contacts = openContacts(AppStart.home());
        Dialog form = newContactForm(contacts);
        type(form, R.id.fullname, "Carl Dawson");
        type(form, R.id.email, "carl@example");
        // This address is refused with an alert, the form stays open, and no row is written.
        click(form, R.id.saveBtn);

        assertEquals("Please enter valid email address.", latestAlert());
        assertTrue(form.isShowing());
        assertEquals(0, count("addcontact", "firstname='Carl'"));
    }

    @Test
    public void contactIsEditedThenDeletedFromItsRowMenu() {
        ContactsActivity contacts = openContacts(AppStart.home());
        addContact(contacts, "Carl Dawson", "carl@example.com", "Springfield");

        // The new contact is row 2, after the two preset contacts.
        rowMenu(list(contacts), 2, R.id.menu_edit);
        Dialog form = dialog(contacts, "contact_dialog");
        assertEquals("Springfield", text(form, R.id.cityText));
        // A four-word full name is split into first name, middle name and the rest as last name,
        // so "van Dawes" lands in lastname.
        type(form, R.id.fullname, "Carl James van Dawes");
        click(form, R.id.saveBtn);
        assertEquals(1, count("addcontact", "middlename='James' and lastname='van Dawes' and city='Springfield'"));
        assertEquals(0, count("addcontact", "lastname='Dawson'"));

        // Deleting asks for confirmation, and afterwards the list and the panel both show two
        // contacts again.
        rowMenu(list(contacts), 2, R.id.menu_delete);
        AppStart.confirmLatestDialog();
        assertEquals(0, count("addcontact", "firstname='Carl'"));
        assertEquals(2, shown(contacts));
        assertEquals("2", text(panel(contacts), R.id.contact_filter_allcontacts_value));
    }

    @Test
    public void deletingAContactRemovesItsInvitationsGiftsAndAttendees() {
        ContactsActivity contacts = openContacts(AppStart.home());
        addContact(contacts, "Carl Dawson", "carl@example.com", "Springfield");
        addContact(contacts, "Dora Dawson", "dora@example.com", "Springfield");
        addContact(contacts, "Eve Evans", "eve@example.com", "Shelbyville");
        String carl = sql("select id from addcontact where firstname='Carl'");
        String dora = sql("select id from addcontact where firstname='Dora'");
        // Eve's own invitation, from her row's Invite button
        row(list(contacts), 4).findViewById(R.id.txtInvite).performClick();
        AppStart.idle();
        assertEquals("Added to invitation", text(row(list(contacts), 4), R.id.txtInvite));
        // an invitation that names Carl first and then Dora, a gift from Carl and his meal's seat
        String rsvp = "" + (Integer.parseInt(sql("select max(rsvp_id) from invitations")) + 1);
        exec("insert into invitations (id, rsvp_id, primary_contact_id) values (?, ?, ?)", rsvp, rsvp, carl);
        exec("insert into invited_contacts (rsvp_id, contact_id) values (?, ?), (?, ?)", rsvp, carl, rsvp, dora);
        exec("insert into gifts (gift, event_name, received_date, to_cat, person_id) values"
                + " ('Vase', 'Wedding', '0', 'contact', ?)", carl);
        exec("insert into rsvp_meals (contact_id, attending, rsvp_id, meal) values (?, 1, ?, '')", carl, rsvp);
        exec("insert into attendees (attnd_meal_id, table_no) select id, 1 from rsvp_meals where contact_id=?", carl);

        // Deleting the first added contact removes its invited_contacts row, its gift and its
        // attendee seat, and the invitation's primary contact passes to the other contact named on
        // it.
        rowMenu(list(contacts), 2, R.id.menu_delete);
        AppStart.confirmLatestDialog();
        assertEquals(0, count("invited_contacts", "contact_id=?", carl));
        assertEquals(dora, sql("select primary_contact_id from invitations where rsvp_id=?", rsvp));
        assertEquals(0, count("gifts", "person_id=?", carl));
        assertEquals(0, count("attendees", "attnd_meal_id in (select id from rsvp_meals where contact_id=?)", carl));

        // Eve was alone on her invitation: it goes with her
        rowMenu(list(contacts), 3, R.id.menu_delete);
        AppStart.confirmLatestDialog();
        assertEquals(1, count("invitations", null));
        assertEquals(1, count("invited_contacts", null));
    }

    @Test
    public void pastTheFreeLimitTheUpgradeDialogOpensAndNoFormDoes() {
        ContactsActivity contacts = openContacts(AppStart.home());
        // Eight more contacts on top of the two preset make 10, the total at which adding stops
        // opening the form.
        for (int i = 0; i < 8; i++) {
            addContact(contacts, "Guest Number" + i, "", "");
        }
        assertEquals(10, count("addcontact", null));

        // The add action now opens the upgrade dialog instead of the contact form.
        clickBar(contacts, R.id.ab_cont_addnewcon);
        Dialog upgrade = dialogOrNull(contacts, "in_app_dialog");
        assertNotNull(upgrade);
        assertNull(dialogOrNull(contacts, "contact_dialog"));

        // the billing stand-in answers unpaid: the purchase fails and the limit stays
        click(upgrade, R.id.upgrade_now_btn);
        // After the failed purchase the limit still holds: the add action shows the upgrade dialog
        // again, no form opens, and no contact is added.
        clickBar(contacts, R.id.ab_cont_addnewcon);
        assertNotNull(dialogOrNull(contacts, "in_app_dialog"));
        assertNull(dialogOrNull(contacts, "contact_dialog"));
        assertEquals(10, count("addcontact", null));
    }

    @Test
    public void renamingTheBrideContactUpdatesTheNamesOnHome() {
        MainScreenActivity home = AppStart.home();
        ContactsActivity contacts = openContacts(home);
        rowMenu(list(contacts), 0, R.id.menu_edit);
        Dialog form = dialog(contacts, "contact_dialog");
        // Row 0 is the bride's contact, and its role spinner offers a single entry.
        assertEquals(1, ((Spinner) form.findViewById(R.id.rolespinner)).getCount());
        type(form, R.id.fullname, "Anna Louise Miller");
        click(form, R.id.saveBtn);

        // Saving the bride's new name sets RESULT_OK; the test delivers that result to home
        // itself, which then rebuilds its heading from the new name.
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        contacts.finish();
        shadowOf(home).receiveResult(contacts.getIntent(), Activity.RESULT_OK, null);
        AppStart.idle();
        assertEquals("The Wedding of Anna Louise Miller & " + AppStart.GROOM,
                AppStart.text(home, R.id.bridegroomnametext));
    }

    @Test
    public void phoneContactsAreImportedAndThoseStoredAlreadySkipped() throws Exception {
        // The provider's PEOPLE list is static, so it is cleared first; five phone contacts
        // follow, one of them already stored and some with no phone or no e-mail.
        FakeContactsProvider.PEOPLE.clear();
        FakeContactsProvider.add("Anna", "", "Miller", "555-0100", "anna@example.com", "", "", "", "");
        FakeContactsProvider.add("Frank", "", "Hill", "555-0199", "frank@example.com", "1 Oak St", "Springfield", "IL", "62701");
        FakeContactsProvider.add("Amara", "", "Okafor", "555-0177", null, "", "", "", "");
        FakeContactsProvider.add("Leilani", "", "Kahale", null, "leilani@example.com", "", "", "", "");
        FakeContactsProvider.add("Gina", "", "Stone", "555-0142", "gina@example.com", "", "Shelbyville", "", "");
        // Registering the provider under the ContactsContract authority lets the app's contact
        // queries reach it.
        Robolectric.buildContentProvider(FakeContactsProvider.class).create(android.provider.ContactsContract.AUTHORITY);
        ContactsActivity contacts = openContacts(AppStart.home());

        shadowOf(contacts).clickMenuItem(R.id.menu_contacts_import);
        final ListView people = (ListView) dialog(contacts, "import_dialog").findViewById(R.id.commonListView);
        // The dialog loads in the background, so waitFor polls until its list holds 4 rows: the 5
        // phone contacts less the one already stored.
        waitFor("the phone's contacts", () -> people.getAdapter() != null && people.getAdapter().getCount() == 4);
        Dialog importer = dialog(contacts, "import_dialog");
        // The shown name joins first, middle and last names with spaces, so an empty middle name
        // leaves two spaces.
        assertEquals("Frank  Hill", text(row(people, 0), R.id.contactnameText));
        // Only the first three rows are ticked, so the fourth is not imported.
        for (int i = 0; i < 3; i++) {
            people.performItemClick(row(people, i), i, i);
        }
        AppStart.idle();
        importer.findViewById(R.id.btnOk).performClick();
        // The import also runs in the background; it is done once the table holds 5 contacts, the
        // 2 preset plus the 3 ticked, and the dialog is gone.
        waitFor("the import", () -> count("addcontact", null) == 5 && dialogOrNull(contacts, "import_dialog") == null);

        assertEquals(1, count("addcontact", "firstname='Anna'"));
        assertEquals(0, count("addcontact", "firstname='Gina'"));
        String where = "firstname='Frank' and lastname='Hill'";
        assertEquals("frank@example.com", sql("select email from addcontact where " + where));
        assertEquals("555-0199", sql("select homeno from addcontact where " + where));
        assertEquals("1 Oak St", sql("select addrline1 from addcontact where " + where));
        assertEquals("Springfield", sql("select city from addcontact where " + where));
        assertEquals("62701", sql("select zip from addcontact where " + where));
        // Each contact keeps its own phone and e-mail, or none, not the previous contact's.
        assertEquals("", sql("select email from addcontact where firstname='Amara'"));
        assertEquals("555-0177", sql("select homeno from addcontact where firstname='Amara'"));
        assertEquals("", sql("select homeno from addcontact where firstname='Leilani'"));
        assertEquals("leilani@example.com", sql("select email from addcontact where firstname='Leilani'"));
        assertEquals(5, shown(contacts));
        assertEquals("5", text(panel(contacts), R.id.contact_filter_allcontacts_value));
    }

    @Test
    public void contactsAreExportedToCsvAndThePathShown() throws Exception {
        ContactsActivity contacts = openContacts(AppStart.home());
        addContact(contacts, "Carl Dawson", "carl@example.com", "Springfield");

        shadowOf(contacts).clickMenuItem(R.id.menu_contacts_export);
        AppStart.idle();
        // The export writes contacts.csv under Wedding_Planner on external storage and shows its
        // absolute path in the alert.
        File csv = new File(android.os.Environment.getExternalStorageDirectory(), "Wedding_Planner/contacts.csv");
        assertEquals("Contacts exported successfully! as \n" + csv.getAbsolutePath(), latestAlert());
        java.util.List<String> lines = java.nio.file.Files.readAllLines(csv.toPath());
        // Four lines: the quoted header and one per contact, with the new contact last.
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).startsWith("\"No.\",\"Contact Id\""));
        assertTrue(lines.get(3).contains("\"carl@example.com\""));
        assertTrue(lines.get(3).contains("\"Springfield\""));
    }
}
