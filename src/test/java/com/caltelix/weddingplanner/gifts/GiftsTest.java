/*
 * Exercises the gifts screen. Gifts are added through the gift dialog, which can also create an
 * event or a contact from inside itself. The tests compare the list's section headers, the filter
 * panel's counts and percentages, search results, and the gifts table read through sql and count.
 * Static helpers take the screen or form as parameters, so each test opens its own home and gifts
 * screens and chains them freely. tearDown resets app state after each test. The last test checks
 * that past the free contact limit, the form's new-contact button leads to the upgrade dialog.
 */
package com.caltelix.weddingplanner.gifts;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.contacts.ContactsActivity;
import com.caltelix.weddingplanner.contacts.Steps;
import com.caltelix.weddingplanner.home.MainScreenActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

    @After
    public void tearDown() {
        // Runs after every test so gifts, contacts and events added by one test are gone before
        // the next.
        AppStart.cleanup();
    }

    static GiftsActivity openGifts(MainScreenActivity home) {
        return AppStart.open(home, R.id.giftsLayout);
    }

    static ListView list(GiftsActivity gifts) {
        return (ListView) gifts.findViewById(R.id.gifts_listview);
    }

    static View panel(GiftsActivity gifts) {
        // The filter panel is row 0 of its own list, so it is reached through row rather than
        // directly by id.
        return row((ListView) gifts.findViewById(R.id.listInvitationFilter), 0);
    }

    static Dialog newGift(GiftsActivity gifts) {
        clickBar(gifts, R.id.ab_gifts_addnewgifts);
        return dialog(gifts, "gift_dialog");
    }

    /** A new event through the gift form's Add Event, dated tomorrow. */
    static void addEvent(GiftsActivity gifts, Dialog form, String name) {
        click(form, R.id.addNewGiftsAddEvent);
        Dialog event = dialog(gifts, "event_dialog");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        fillEvent(event, name, day);
        click(event, R.id.addNewEventsSaveBtn);
    }

    /** A gift from the first contact (the bride); a new event first when one is named. */
    static void addGift(GiftsActivity gifts, String name, String newEvent, boolean thanked) {
        // A null newEvent keeps the form's default event, which the first test shows as "Wedding".
        Dialog form = newGift(gifts);
        if (newEvent != null) {
            addEvent(gifts, form, newEvent);
        }
        type(form, R.id.addNewGiftsNameEdit, name);
        // Switches the giver source to contacts. No contact is picked afterwards, so the form's
        // default selection is used.
        click(form, R.id.addNewGiftsContactRadioBtn);
        ((CheckBox) form.findViewById(R.id.addNewGiftsThankYouCheckBox)).setChecked(thanked);
        click(form, R.id.btnSave);
        // A closed form means the save was accepted; a validation alert leaves the form showing,
        // as the refusal test checks.
        assertFalse(form.isShowing());
    }

    static int shown(GiftsActivity gifts) {
        // Counts adapter items, so it reflects the active filter and search, not the gifts table.
        return list(gifts).getAdapter().getCount();
    }

    static String section(GiftsActivity gifts, int position) {
        TextView header = (TextView) row(list(gifts), position).findViewById(R.id.txtGiftSection);
        // Returns "" when the header is hidden, that is when a row continues the previous row's
        // event. For example, Clock follows Vase under "Wedding".
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : "";
    }

    @Test
    public void giftsOpenFromHomeGroupedByEventWithFilterCountsAndSearch() {
        GiftsActivity gifts = openGifts(AppStart.home());
        addGift(gifts, "Vase", null, true);
        addGift(gifts, "Lamp", "Shower", false);
        addGift(gifts, "Clock", null, false);

        assertEquals(3, shown(gifts));
        // Shower's single gift comes first, then the two default-event gifts, with only the first
        // of them showing the "Wedding" header.
        assertEquals("Shower", section(gifts, 0));
        assertEquals("Wedding", section(gifts, 1));
        assertEquals("", section(gifts, 2));
        assertEquals("Clock", text(row(list(gifts), 2), R.id.giftsItemGift));
        View panel = panel(gifts);
        // One thanked gift of three: 1/3 = 33.3% shows as "33%", and 2/3 = 66.7% as "67%", so the
        // percentages are rounded to the nearest whole number.
        assertEquals("3", text(panel, R.id.gifts_filter_allGifts_value));
        assertEquals("1", text(panel, R.id.gifts_filter_notessent_value));
        assertEquals("33%", text(panel, R.id.gifts_filter_notessent_pers));
        assertEquals("2", text(panel, R.id.gifts_filter_notesunsent_value));
        assertEquals("67%", text(panel, R.id.gifts_filter_notesunsent_pers));

        // Filter rows are found by tag; idle lets the list refresh before the rows are counted.
        panel.findViewWithTag("notes_unsent").performClick();
        AppStart.idle();
        assertEquals(2, shown(gifts));
        // Returns to all gifts so the search runs over all three.
        panel(gifts).findViewWithTag("all_gifts").performClick();
        AppStart.idle();
        // The lower-case query still finds Clock. Now alone and in row 0, it shows its "Wedding"
        // header.
        search(gifts, "clock");
        assertEquals(1, shown(gifts));
        assertEquals("1 gift found", AppStart.text(gifts, R.id.search_result));
        assertEquals("Wedding", section(gifts, 0));
    }

    @Test
    public void giftIsAddedFromAnInvitationAndANewContactThenEditedAndDeleted() {
        MainScreenActivity home = AppStart.home();
        ContactsActivity contacts = Steps.openContacts(home);
        Dialog contact = Steps.newContactForm(contacts);
        type(contact, R.id.fullname, "Carl Dawson");
        click(contact, R.id.saveBtn);
        ListView people = (ListView) contacts.findViewById(R.id.contacts_listview);
        // With the two starting contacts, the newly saved one is row 2. Tapping its invite creates
        // the invitation the gift form later offers as giver.
        row(people, 2).findViewById(R.id.txtInvite).performClick();
        AppStart.idle();
        contacts.finish();
        GiftsActivity gifts = openGifts(home);

        // from Carl's invitation, at a new event, received on a picked day, thanked, with a message
        Dialog form = newGift(gifts);
        addEvent(gifts, form, "Shower");
        // The event just added from inside the form is already selected in the spinner.
        assertEquals("Shower", ((android.widget.Spinner) form.findViewById(R.id.addNewGiftsEventspinner)).getSelectedItem());
        type(form, R.id.addNewGiftsNameEdit, "Vase");
        // The invitation becomes the giver without any radio button being clicked.
        assertEquals("Carl Dawson", text(form, R.id.addNewGiftsSubName));
        click(form, R.id.addNewGiftsDateText);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MAY, 4);
        pickDate(day);
        // The picked day is shown in day-month-year form with a short month name.
        assertEquals("04-May-2026", text(form, R.id.addNewGiftsDateText));
        ((CheckBox) form.findViewById(R.id.addNewGiftsThankYouCheckBox)).setChecked(true);
        type(form, R.id.addNewGiftsComments, "Thanks for the vase!");
        click(form, R.id.btnSave);
        // to_cat tells which table person_id refers to: here the invitations id, and for the
        // contact gift below the addcontact id.
        assertEquals("invitation", sql("select to_cat from gifts where gift='Vase'"));
        assertEquals(sql("select id from invitations"), sql("select person_id from gifts where gift='Vase'"));
        assertEquals("Shower", sql("select event_name from gifts where gift='Vase'"));
        assertEquals("1", sql("select thank_u_sent from gifts where gift='Vase'"));
        assertEquals("Thanks for the vase!", sql("select message from gifts where gift='Vase'"));
        Calendar received = Calendar.getInstance();
        // received_date is stored as epoch milliseconds; only the day of month is compared, so the
        // time of day does not matter.
        received.setTimeInMillis(Long.parseLong(sql("select received_date from gifts where gift='Vase'")));
        assertEquals(4, received.get(Calendar.DAY_OF_MONTH));

        // from a contact added in the form itself, not received yet
        form = newGift(gifts);
        type(form, R.id.addNewGiftsNameEdit, "Toaster");
        click(form, R.id.addNewGiftsContactRadioBtn);
        // Adding a contact from the gift form opens the contact dialog on the gifts screen, and
        // saving it selects the new contact as giver.
        click(form, R.id.addNewGiftsContact);
        Dialog newContact = dialog(gifts, "contact_dialog");
        type(newContact, R.id.fullname, "Gina Stone");
        click(newContact, R.id.saveBtn);
        assertEquals("Gina Stone", text(form, R.id.addNewGiftsSubName));
        // Ticking the date checkbox here leaves the gift not received: it is stored as "0" and its
        // row shows the not_received string.
        click(form, R.id.addNewGiftsDateCheckBox);
        click(form, R.id.btnSave);
        assertEquals("contact", sql("select to_cat from gifts where gift='Toaster'"));
        assertEquals(sql("select id from addcontact where firstname='Gina'"), sql("select person_id from gifts where gift='Toaster'"));
        assertEquals("0", sql("select received_date from gifts where gift='Toaster'"));
        assertEquals(2, shown(gifts));
        assertEquals(getString(gifts, R.string.not_received), text(row(list(gifts), 1), R.id.txtGiftReceived));

        // Edit reopens gift_dialog with saved values. The list still holds two rows afterwards, so
        // the save updates the gift in place.
        rowMenu(list(gifts), 1, R.id.menu_edit);
        Dialog edit = dialog(gifts, "gift_dialog");
        assertEquals("Toaster", text(edit, R.id.addNewGiftsNameEdit));
        type(edit, R.id.addNewGiftsNameEdit, "Blender");
        click(edit, R.id.btnSave);
        assertEquals(1, count("gifts", "gift='Blender'"));
        assertEquals(2, shown(gifts));
        assertEquals("Blender", text(row(list(gifts), 1), R.id.giftsItemGift));

        rowMenu(list(gifts), 1, R.id.menu_delete);
        // Delete needs a confirmation, after which the row is gone and the panel's total drops to
        // 1.
        AppStart.confirmLatestDialog();
        assertEquals(0, count("gifts", "gift='Blender'"));
        assertEquals(1, shown(gifts));
        assertEquals("1", text(panel(gifts), R.id.gifts_filter_allGifts_value));
    }

    static String getString(GiftsActivity gifts, int id) {
        return gifts.getString(id);
    }

    @Test
    public void tickingAThankYouNoteMovesTheCountsHereAndOnHome() {
        MainScreenActivity home = AppStart.home();
        GiftsActivity gifts = openGifts(home);
        addGift(gifts, "Vase", null, false);
        addGift(gifts, "Clock", null, false);

        ((CheckBox) row(list(gifts), 0).findViewById(R.id.chkMarkAsThankUsent)).performClick();
        AppStart.idle();
        assertEquals("1", sql("select thank_u_sent from gifts where gift='Vase'"));
        assertEquals("1", text(panel(gifts), R.id.gifts_filter_notessent_value));
        assertEquals("50%", text(panel(gifts), R.id.gifts_filter_notessent_pers));
        assertEquals(getString(gifts, R.string.yes), text(row(list(gifts), 0), R.id.txtGiftThankYouSent));

        // Home refreshes its counters on resume, so the gifts screen is finished and home resumed
        // before its texts are read.
        gifts.finish();
        new android.app.Instrumentation().callActivityOnResume(home);
        AppStart.idle();
        assertEquals("1 Thank you sent", AppStart.text(home, R.id.totalthankyousenttext));
        assertEquals("1 to write", AppStart.text(home, R.id.totalwritetext));
    }

    @Test
    public void aGiftWithoutNameOrGiverIsRefused() {
        GiftsActivity gifts = openGifts(AppStart.home());
        Dialog form = newGift(gifts);
        // The first save stops at the missing name, the second at the missing giver. The form
        // stays open and no gift row is written.
        click(form, R.id.btnSave);
        assertEquals("Please enter Gift Name.", latestAlert());
        type(form, R.id.addNewGiftsNameEdit, "Vase");
        // no invitation exists, so the invitation list offers no giver
        click(form, R.id.btnSave);
        assertEquals("Please assign a gift to a person or invitaiton.", latestAlert());
        assertTrue(form.isShowing());
        assertEquals(0, count("gifts", null));
    }

    @Test
    public void pastTheFreeLimitTheGiftFormOffersTheUpgradeInsteadOfANewContact() {
        MainScreenActivity home = AppStart.home();
        ContactsActivity contacts = Steps.openContacts(home);
        // Eight new contacts plus the two the app starts with make the ten counted at the end. At
        // that count the form's add-contact button shows in_app_dialog instead of contact_dialog.
        for (int i = 0; i < 8; i++) {
            Dialog contact = Steps.newContactForm(contacts);
            type(contact, R.id.fullname, "Guest Number" + i);
            click(contact, R.id.saveBtn);
        }
        contacts.finish();
        GiftsActivity gifts = openGifts(home);
        Dialog form = newGift(gifts);
        click(form, R.id.addNewGiftsContactRadioBtn);
        click(form, R.id.addNewGiftsContact);

        assertNotNull(dialogOrNull(gifts, "in_app_dialog"));
        assertNull(dialogOrNull(gifts, "contact_dialog"));
        assertEquals(10, count("addcontact", null));
    }
}
