/*
 * Exercises the timeline screen from the home screen: adding, editing, ticking and deleting
 * entries, the per-event summaries and their percentages, adding an event from the entry dialog,
 * and the reminder path from alarm to notification to reopened screen. AsyncTasks run inline, so
 * AppStart.idle() settles the lists. The helpers build entries through the action-bar dialog, then
 * find summary rows by event or type name, and the tests check both the database (through
 * AppStart.sql and count) and the adapters.
 */
package com.caltelix.weddingplanner.timeline;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.click;
import static com.caltelix.weddingplanner.Ui.clickBar;
import static com.caltelix.weddingplanner.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.adapters.TimelineAdapter;
import com.caltelix.weddingplanner.beans.BudgetSummaryBean;
import com.caltelix.weddingplanner.notifications.NotificationService;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    /** The entry lists load in an AsyncTask; run it where the looper runs, so idle() settles it. */
    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Runs after every test so the next one starts from an empty database.
        AppStart.cleanup();
    }

    /** The add-entry dialog from the action bar, with a description. */
    static Dialog newEntry(TimeLineActivity timeline, String description) {
        // The dialog is idled before typing, so its fields are laid out and the description field
        // can receive text.
        clickBar(timeline, R.id.ab_tl_addnewgifts);
        Dialog d = Ui.dialog(timeline, "timeline_dialog");
        AppStart.idle();
        Ui.type(d, R.id.new_tl_desc, description);
        return d;
    }

    static void addEntry(TimeLineActivity timeline, String description, boolean done) {
        Dialog d = newEntry(timeline, description);
        if (done) {
            // Ticking the completed box before saving creates the entry already done, which is
            // what splits the Open and Completed summaries.
            click(d, R.id.chk_is_completed);
        }
        click(d, R.id.btnSave);
    }

    static ListView summaries(TimeLineActivity timeline) {
        return (ListView) timeline.findViewById(R.id.timeline_filter_list);
    }

    /** The list row (after the header) of the summary of that name for that event or type. */
    static int summaryRow(TimeLineActivity timeline, String note, String name) {
        ListView list = summaries(timeline);
        // Position 0 is a header and is skipped. A summary matches when both its note (the event
        // or type name) and its own name match.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            BudgetSummaryBean s = (BudgetSummaryBean) list.getAdapter().getItem(i);
            if (s.getNote().equals(note) && s.getName().equals(name)) {
                return i;
            }
        }
        // Fails the test with the missing names rather than returning -1, which would become an
        // off-list row.
        throw new AssertionError("no summary " + name + " of " + note);
    }

    static ListView entries(TimeLineActivity timeline) {
        return (ListView) timeline.findViewById(R.id.timeline_list);
    }

    static String weddingEvent() {
        // Entries added without choosing an event land on the event with id 1. Its name labels
        // that event's summaries.
        return sql("select event_name from events where id=1");
    }

    @Test
    public void timelineOpensFromHomeWithTheChosenTypeSummariesEntriesAndSearch() {
        // Type index 2 on the home screen's timeline choice is stored as the Jewish religion, and
        // new entries take it as their category.
        TimeLineActivity timeline = AppStart.openTimeline(AppStart.home(), 2);
        assertEquals("Jewish", new WeddingInfoPrefs(timeline).getUserReligion());

        addEntry(timeline, "Sign the ketubah", false);
        addEntry(timeline, "Break the glass", false);
        addEntry(timeline, "Bedeken", true);
        assertEquals(3, count("timeline", "shedule_category='Jewish' and event_id=1"));

        String wedding = weddingEvent();
        View open = Ui.row(summaries(timeline), summaryRow(timeline, wedding, "Open"));
        // Two of the three entries are open: 2/3 shows as 67% and 1/3 as 33%, so the percentages
        // are rounded to whole numbers.
        assertEquals("67%", text(open, R.id.txtTimeline_filter_pers));
        View done = Ui.row(summaries(timeline), summaryRow(timeline, wedding, "Completed"));
        assertEquals("33%", text(done, R.id.txtTimeline_filter_pers));
        summaryRow(timeline, "Jewish", "By Time");

        // the event's own row is shown first: all three entries
        assertEquals(3, entries(timeline).getAdapter().getCount());
        int completedRow = summaryRow(timeline, wedding, "Completed");
        // Clicking the Completed summary filters the entry list to the one entry made with the box
        // ticked.
        shadowOf(summaries(timeline)).performItemClick(completedRow);
        AppStart.idle();
        assertEquals(1, entries(timeline).getAdapter().getCount());
        assertEquals("Bedeken", ((TimelineAdapter) entries(timeline).getAdapter()).getEntry(0).getDescription());

        shadowOf(summaries(timeline)).performItemClick(summaryRow(timeline, wedding, "By Time"));
        AppStart.idle();
        // The search runs on the By Time view of all entries and matches the description text.
        Ui.search(timeline, "glass");
        assertEquals(1, entries(timeline).getAdapter().getCount());
        assertEquals("1 timeline found", AppStart.text(timeline, R.id.search_result));
    }

    @Test
    public void entryIsAddedWithAttendeesThenEditedTickedAndDeleted() {
        TimeLineActivity timeline = AppStart.openTimeline(AppStart.home(), 1);
        Dialog d = newEntry(timeline, "First dance");
        // Ticking the time constraint enables the date fields. With no date chosen, the saved
        // entry ends 30 minutes after it starts (1,800,000 ms).
        click(d, R.id.chk_timeConstraint);
        assertTrue(d.findViewById(R.id.new_tl_start_date).isEnabled());
        click(d, R.id.txtAddContact);
        Dialog pick = Ui.dialog(timeline, "select_contact");
        shadowOf((ListView) pick.findViewById(R.id.listview_contact)).performItemClick(0);
        click(pick, R.id.btnSave);
        assertTrue(Ui.text(d, R.id.new_tl_contact).length() > 0);
        Ui.type(d, R.id.new_tl_comments, "Band plays the waltz");
        click(d, R.id.btnSave);

        assertEquals("Catholic", sql("select shedule_category from timeline"));
        assertEquals("Band plays the waltz", sql("select comments from timeline"));
        // The picked contact is stored in selected_contacts under category 1.
        assertEquals(1, count("selected_contacts", "category=1"));
        assertTrue(Long.parseLong(sql("select end_datetime - start_datetime from timeline")) == 30 * 60 * 1000);

        Ui.rowMenu(entries(timeline), 0, R.id.menu_edit);
        Dialog edit = Ui.dialog(timeline, "timeline_dialog");
        assertEquals("First dance", Ui.text(edit, R.id.new_tl_desc));
        assertTrue(((CheckBox) edit.findViewById(R.id.chk_timeConstraint)).isChecked());
        Ui.type(edit, R.id.new_tl_desc, "First dance and toast");
        click(edit, R.id.txtAddContact);
        // The picker is reopened and saved untouched while editing, and the entry keeps its
        // contact.
        click(Ui.dialog(timeline, "select_contact"), R.id.btnSave);
        click(edit, R.id.btnSave);
        assertEquals("First dance and toast", sql("select description from timeline"));
        assertEquals("First dance and toast", ((TimelineAdapter) entries(timeline).getAdapter()).getEntry(0).getDescription());

        ((CheckBox) Ui.row(entries(timeline), 0).findViewById(R.id.chk_is_completed)).performClick();
        AppStart.idle();
        assertEquals("1", sql("select is_completed from timeline"));

        Ui.rowMenu(entries(timeline), 0, R.id.menu_delete);
        AppStart.confirmLatestDialog();
        assertEquals(0, count("timeline", null));
        assertEquals(0, entries(timeline).getAdapter().getCount());

        // a new entry's picker opens with nothing chosen
        Dialog next = newEntry(timeline, "Cake cutting");
        click(next, R.id.txtAddContact);
        click(Ui.dialog(timeline, "select_contact"), R.id.btnSave);
        assertEquals("", Ui.text(next, R.id.new_tl_contact));
    }

    @Test
    public void deletingAllOpenEntriesOfAnEventKeepsItsCompletedOnes() {
        TimeLineActivity timeline = AppStart.openTimeline(AppStart.home(), 0);
        addEntry(timeline, "Walk down the aisle", false);
        addEntry(timeline, "Exchange vows", false);
        addEntry(timeline, "Photos", true);

        ListView list = summaries(timeline);
        int open = summaryRow(timeline, weddingEvent(), "Open");
        // The long-press menu of the Open summary deletes every open entry of the event. After
        // confirmation only the completed one remains, and the Completed summary's menu then
        // deletes that one.
        list.showContextMenuForChild(Ui.row(list, open));
        AppStart.idle();
        Ui.chooseMenuItem(R.id.menu_delete_timeline);
        assertEquals("Are you sure you want to delete all '" + weddingEvent() + "' opened Timelines?", Ui.latestAlert());
        AppStart.confirmLatestDialog();

        assertEquals(1, count("timeline", null));
        assertEquals("Photos", sql("select description from timeline"));

        int done = summaryRow(timeline, weddingEvent(), "Completed");
        list.showContextMenuForChild(Ui.row(list, done));
        AppStart.idle();
        Ui.chooseMenuItem(R.id.menu_delete_timeline);
        AppStart.confirmLatestDialog();
        assertEquals(0, count("timeline", null));
    }

    @Test
    public void anEventAddedFromTheEntryDialogIsPickedForTheEntry() {
        TimeLineActivity timeline = AppStart.openTimeline(AppStart.home(), 0);
        Dialog d = newEntry(timeline, "Toast by the best man");
        // The event made from inside the entry dialog must become the dialog's selected event, and
        // the saved entry must point at its id.
        click(d, R.id.btnAdd_tl_event);
        Dialog event = Ui.dialog(timeline, "event_dialog");
        Ui.fillEvent(event, "Rehearsal Dinner", Calendar.getInstance());
        click(event, R.id.addNewEventsSaveBtn);

        assertEquals("Rehearsal Dinner", ((Spinner) d.findViewById(R.id.new_tl_event)).getSelectedItem().toString());
        click(d, R.id.btnSave);
        assertEquals(sql("select id from events where event_name='Rehearsal Dinner'"), sql("select event_id from timeline"));
    }

    @Test
    public void entryReminderSchedulesAnAlarmWhoseNotificationOpensTheTimeline() throws Exception {
        TimeLineActivity timeline = AppStart.openTimeline(AppStart.home(), 3);
        Dialog d = newEntry(timeline, "Unity candle");
        click(d, R.id.chk_timeConstraint);
        click(d, R.id.chk_notification);
        click(d, R.id.btnSave);
        String id = sql("select id from timeline");
        String start = sql("select start_datetime from timeline");

        AlarmManager alarmManager = (AlarmManager) timeline.getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm leaves the alarm in the list. The later getNextScheduledAlarm
        // returning null therefore shows the edit cancelled it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(Long.parseLong(start), alarm.getTriggerAtMs());
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        // The notification id is 300000 plus the entry id. For example, entry 1 gets 300001.
        assertEquals(300000 + Integer.parseInt(id), service.getIntExtra("notification_id", 0));

        Ui.rowMenu(entries(timeline), 0, R.id.menu_edit);
        Dialog edit = Ui.dialog(timeline, "timeline_dialog");
        click(edit, R.id.chk_notification);
        click(edit, R.id.btnSave);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());

        // The PendingIntent kept from before the cancel is fired by hand to drive the notification
        // service. The service posts under the same id, and its content intent reopens
        // TimeLineActivity.
        alarm.operation.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) timeline.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(300000 + Integer.parseInt(id));
        assertEquals("Timeline reminder", shadowOf(posted).getContentTitle().toString());
        assertEquals("Unity candle", shadowOf(posted).getContentText().toString());

        posted.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TimeLineActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void endBeforeStartIsRefused() {
        TimeLineActivity timeline = AppStart.openTimeline(AppStart.home(), 0);
        Dialog d = newEntry(timeline, "Cake cutting");
        click(d, R.id.chk_timeConstraint);
        // Only the end date is moved to yesterday, so it falls before the start. The save must
        // show the alert and write nothing.
        click(d, R.id.new_tl_end_date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Ui.pickDate(yesterday);
        click(d, R.id.btnSave);

        assertEquals("End time is before the start time.", Ui.latestAlert());
        assertEquals(0, count("timeline", null));
    }

    @Test
    public void cancellingTheTypeQuestionFallsBackToGeneral() {
        // Opening the timeline without a preset type shows the type question first. Cancelling it
        // chooses General for the screen, the new entry and the summary's note.
        TimeLineActivity timeline = AppStart.open(AppStart.home(), R.id.timelineLayout);
        ShadowDialog.getLatestDialog().cancel();
        AppStart.idle();
        assertEquals("General", timeline.selectedTimeline);
        addEntry(timeline, "Guests arrive", false);
        assertEquals("General", sql("select shedule_category from timeline"));
        assertEquals("General", ((BudgetSummaryBean) summaries(timeline).getAdapter().getItem(summaryRow(timeline, "General", "General"))).getNote());
    }
}
