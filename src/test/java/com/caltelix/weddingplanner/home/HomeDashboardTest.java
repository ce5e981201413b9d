/*
 * Checks the home dashboard: tile counters read from the database, each tile's navigation, the
 * next-task checkbox and the one-time tips popup. Rows are inserted straight into
 * AppUtils.database by the private task, gift and invitation helpers, bypassing the screens.
 * AppStart.home runs first in every test, before any insert, and AppStart.launch then builds a
 * fresh home whose counters include the inserted rows.
 */
package com.caltelix.weddingplanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.attendees.AttendeesActivity;
import com.caltelix.weddingplanner.checklist.CheckListActivity;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.contacts.ContactsActivity;
import com.caltelix.weddingplanner.events.EventsActivity;
import com.caltelix.weddingplanner.gifts.GiftsActivity;
import com.caltelix.weddingplanner.invitations.InvitationsActivity;
import com.caltelix.weddingplanner.newwedding.AddWeddingActivity;
import com.caltelix.weddingplanner.notebook.NoteBookActivity;
import com.caltelix.weddingplanner.prefs.UserPrefs;
import com.caltelix.weddingplanner.rsvp.RSVPActivity;
import com.caltelix.weddingplanner.timeline.TimeLineActivity;
import com.caltelix.weddingplanner.tutorial.TutorialActivity;
import com.caltelix.weddingplanner.vendors.VendorsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @After
    public void tearDown() {
        // Runs after every test so directly inserted rows do not leak into the next one.
        AppStart.cleanup();
    }

    @Test
    public void tileCountsComeFromTheDatabase() {
        MainScreenActivity home = AppStart.home();
        // Counts before any insert: the two contacts the app starts with, both attending.
        assertEquals("2 contacts", AppStart.text(home, R.id.totalcontactsText));
        assertEquals("2 contacts are coming", AppStart.text(home, R.id.totalattendeesText));

        // Three tasks with one completed give 2 open and 1 completed. Three gifts with one thanked
        // give 1 sent and 2 to write. The two invitations give one sent and one unsent, and differ
        // in rsvp_id so that one of them is counted as no reply.
        task("Book the venue", 0, 1);
        task("Send the invitations", 1, 0);
        task("Order the cake", 2, 0);
        gift(1);
        gift(0);
        gift(0);
        invitation(1, 1, 0);
        invitation(2, 0, 0);
        // The first home was built before the inserts, so a new one is launched to read them.
        home = (MainScreenActivity) AppStart.launch();

        assertEquals("2 open task", AppStart.text(home, R.id.totalOpenTasksText));
        assertEquals("1 completed task", AppStart.text(home, R.id.totalCompletedTaskText));
        assertEquals("1 Thank you sent", AppStart.text(home, R.id.totalthankyousenttext));
        assertEquals("2 to write", AppStart.text(home, R.id.totalwritetext));
        assertEquals("1 sent", AppStart.text(home, R.id.totalsentText));
        assertEquals("1 unsent", AppStart.text(home, R.id.totalunsentText));
        assertEquals("1 no reply", AppStart.text(home, R.id.rsvp_noreplyCountText));
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainScreenActivity home = AppStart.home();
        // Pairs each tile's view id with the activity it must start; the settings icon opens the
        // wedding form.
        Object[][] tiles = {
                {R.id.contactsLayout, ContactsActivity.class},
                {R.id.invitationLayout, InvitationsActivity.class},
                {R.id.rsvpLayout, RSVPActivity.class},
                {R.id.giftsLayout, GiftsActivity.class},
                {R.id.checklistmodule, CheckListActivity.class},
                {R.id.timelineLayout, TimeLineActivity.class},
                {R.id.attendeesLayout, AttendeesActivity.class},
                {R.id.layoutEvents, EventsActivity.class},
                {R.id.layoutVendors, VendorsActivity.class},
                {R.id.layoutNoteBook, NoteBookActivity.class},
                {R.id.layoutTutorial, TutorialActivity.class},
                {R.id.settingsIcon, AddWeddingActivity.class},
        };
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            AppStart.idle();
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the
            // activity its own tile started. The message names the tile by its resource entry
            // name.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(home.getResources().getResourceEntryName((Integer) tile[0]) + " opened nothing", started);
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
        }
        // no budget set yet: the budget tile asks for the estimate first; options open as a dialog
        home.findViewById(R.id.budgetLayout).performClick();
        assertNotNull(Ui.fragmentDialog(home, "estimate_dialog"));
        home.findViewById(R.id.layoutOptions).performClick();
        assertNotNull(Ui.fragmentDialog(home, "options"));
    }

    @Test
    public void tickingTheNextTaskCompletesItAndShowsTheNext() {
        AppStart.home();
        // The returned row id is kept to query this exact task later; its time frame 0 makes it
        // the task shown first.
        int first = task("Book the venue", 0, 0);
        task("Send the invitations", 1, 0);
        MainScreenActivity home = (MainScreenActivity) AppStart.launch();
        assertEquals("Book the venue", AppStart.text(home, R.id.txt_main_task));

        ((CheckBox) home.findViewById(R.id.chk_main_task)).setChecked(true);
        AppStart.idle();

        // Reads the flag straight from check_list, then closes the cursor once it has been read.
        Cursor c = AppUtils.database.rawQuery("select is_completed from check_list where id=" + first);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        c.close();
        assertEquals("Send the invitations", AppStart.text(home, R.id.txt_main_task));
    }

    @Test
    public void firstRunTipsShowUntilTapped() {
        MainScreenActivity home = AppStart.home();
        // The tips popup shows on first start. Tapping it marks the home as loaded in UserPrefs,
        // so a later launch shows none.
        Dialog tips = Ui.fragmentDialog(home, "popup_dialog");
        Ui.click(tips, R.id.popup_layout);
        assertTrue(new UserPrefs(home).isHomeLoaded());

        assertNull(Ui.fragmentDialog(AppStart.launch(), "popup_dialog"));
    }

    /**
     * Returns the new row id cast to int. due_date is stored as the string "0".
     */
    private static int task(String name, int timeFrameId, int completed) {
        ContentValues cv = new ContentValues();
        cv.put("task", name);
        cv.put("time_frame_id", timeFrameId);
        cv.put("is_completed", completed);
        cv.put("due_date", "0");
        return (int) AppUtils.database.getDatabase().insert("check_list", null, cv);
    }

    private static void gift(int thankYouSent) {
        ContentValues cv = new ContentValues();
        cv.put("gift", "Toaster");
        cv.put("thank_u_sent", thankYouSent);
        AppUtils.database.getDatabase().insert("gifts", null, cv);
    }

    /**
     * id and rsvp_id get the same value, so the two invitations have ids 1 and 2.
     */
    private static void invitation(int rsvpId, int sent, int received) {
        ContentValues cv = new ContentValues();
        cv.put("id", rsvpId);
        cv.put("rsvp_id", rsvpId);
        cv.put("is_sent", sent);
        cv.put("is_received", received);
        AppUtils.database.getDatabase().insert("invitations", null, cv);
    }
}
