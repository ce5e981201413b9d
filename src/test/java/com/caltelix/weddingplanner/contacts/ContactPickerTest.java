/*
 * A Robolectric test of the contact picker, opened from the timeline entry dialog. It toggles rows
 * in the picker's list, saves the choice into the entry's contact field, reopens the picker to see
 * the choice restored, and saves the entry to check the selected_contacts table. The picker starts
 * with two contacts and none picked.
 */
package com.caltelix.weddingplanner.contacts;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contact picker as the timeline's entry form uses it: reopening the picker shows the choice
 * checked, and the entry saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    @Test
    public void pickedContactsAreKeptAndShownCheckedWhenThePickerReopens() {
        Activity timeline = AppStart.openTimeline(AppStart.home(), 0);
        clickBar(timeline, R.id.ab_tl_addnewgifts);
        Dialog entry = dialog(timeline, "timeline_dialog");
        type(entry, R.id.new_tl_desc, "First dance");

        click(entry, R.id.txtAddContact);
        Dialog pick = dialog(timeline, "select_contact");
        ListView people = (ListView) pick.findViewById(R.id.listview_contact);
        assertEquals(2, people.getCount());
        assertEquals("0 selected", text(pick, R.id.txt_count));
        // Clicking row 0, then row 1, then row 0 again picks and unpicks the first contact,
        // leaving only the second, so one is selected.
        people.performItemClick(row(people, 0), 0, 0);
        people.performItemClick(row(people, 1), 1, 1);
        people.performItemClick(row(people, 0), 0, 0);
        assertEquals("1 selected", text(pick, R.id.txt_count));
        click(pick, R.id.btnSave);
        // Saving the picker writes the chosen contact's name, the groom's, into the entry's
        // contact field.
        assertEquals(AppStart.GROOM, text(entry, R.id.new_tl_contact));

        click(entry, R.id.txtAddContact);
        pick = dialog(timeline, "select_contact");
        people = (ListView) pick.findViewById(R.id.listview_contact);
        // Idling lets the reopened picker mark the stored choice before its count and checked rows
        // are read.
        AppStart.idle();
        assertEquals("1 selected", text(pick, R.id.txt_count));
        assertFalse(people.isItemChecked(0));
        assertTrue(people.isItemChecked(1));
        // Cancel closes the picker without changing the choice; the entry's Save then stores one
        // selected_contacts row, with category 1, for the groom's contact id.
        click(pick, R.id.btnCancel);
        click(entry, R.id.btnSave);
        assertEquals(1, count("selected_contacts", "category=1 and contact_id=(select id from addcontact where roles='Groom')"));
    }
}
