/*
 * Robolectric tests of the checklist screen open it from home and add tasks through the action
 * bar's add dialog. They then check the filter panel's counts and percentages, the grouped
 * expandable list, the row context menu, search, home's task totals, and reminder alarms, their
 * notifications and their rescheduling after boot. Static helpers supply each step: newTask fills
 * the dialog, addTask and addTaskWithReminder save it, and panel, tasks, shownTasks and
 * firstTaskRow read back what the screen shows. Time frames come from the time_frame table, and
 * currentFrame picks the one that holds today's distance to the wedding date.
 */
package com.caltelix.weddingplanner.checklist;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.click;
import static com.caltelix.weddingplanner.Ui.clickBar;
import static com.caltelix.weddingplanner.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.adapters.ChecklistAdapter;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.notifications.NotificationService;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    /**
     * Runs AppStart.cleanup after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    /**
     * Opens the checklist by tapping home's R.id.checklistmodule tile through AppStart.open.
     */
    static CheckListActivity openChecklist(MainScreenActivity home) {
        return AppStart.open(home, R.id.checklistmodule);
    }

    /** The time frame that holds today, counted in days before the wedding. */
    static String currentFrame(Context context) {
        // The days from now to the wedding date pick the frame whose _from and _to, both
        // inclusive, enclose that count; for example, 100 days left falls in a frame with _from 90
        // and _to 120.
        long days = DateUtils.daysBetween(System.currentTimeMillis(), new WeddingInfoPrefs(context).getWeddingDate());
        return sql("select duration_text from time_frame where _from <= ? and _to >= ?", "" + days, "" + days);
    }

    /** Some other time frame. */
    static String otherFrame(Context context) {
        // Takes whichever frame sql returns among those whose text differs from today's; the tests
        // only need it to be different.
        return sql("select duration_text from time_frame where duration_text <> ?", currentFrame(context));
    }

    /** Opens the add-task dialog from the action bar and fills the task and time frame. */
    static Dialog newTask(CheckListActivity checklist, String task, String frame) {
        clickBar(checklist, R.id.ab_checklist_addnewchecklist);
        Dialog d = Ui.dialog(checklist, "checkList_dialog");
        Ui.type(d, R.id.newCheckListTaskET, task);
        // The spinner lists durations in the order of AppUtils.getTimeFrameDurations, so a frame's
        // index in that list is its spinner position.
        ArrayList frames = AppUtils.getTimeFrameDurations();
        ((Spinner) d.findViewById(R.id.newCheckListTimeFrameET)).setSelection(frames.indexOf(frame));
        return d;
    }

    static void addTask(CheckListActivity checklist, String task, String frame, boolean done) {
        Dialog d = newTask(checklist, task, frame);
        // Ticking the completed box before saving stores the task as done.
        if (done) {
            click(d, R.id.newCheckListCompleted);
        }
        click(d, R.id.newCheckListSaveBtn);
    }

    /** A task due tomorrow with a reminder at 18:15 that day; returns the reminder's time. */
    static long addTaskWithReminder(CheckListActivity checklist, String task) {
        Dialog d = newTask(checklist, task, currentFrame(checklist));
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 1);
        // The due date is set to tomorrow through the date picker, and the notification box is
        // ticked first, because it reveals the time button, as the assertion checks.
        click(d, R.id.newCheckListDueDate);
        click(d, R.id.newCheckListDueDateText);
        Ui.pickDate(due);
        click(d, R.id.chk_notification);
        assertEquals(View.VISIBLE, d.findViewById(R.id.layoutNotificationTime).getVisibility());
        click(d, R.id.btn_notification_time);
        // The time picker is taken as the latest dialog shown; it is then set to 18:15 and
        // confirmed.
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(18, 15);
        timePicker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's callback put the time into the form before Save reads it.
        AppStart.idle();
        click(d, R.id.newCheckListSaveBtn);
        // The expected reminder is built on the same Calendar, tomorrow at 18:15:00; its
        // milliseconds are left as they were, so the value is returned in whole seconds, and
        // callers divide the alarm's trigger time by 1000 to match.
        due.set(Calendar.HOUR_OF_DAY, 18);
        due.set(Calendar.MINUTE, 15);
        due.set(Calendar.SECOND, 0);
        return due.getTimeInMillis() / 1000;
    }

    /** The filter panel (the one row of the filter list). */
    static View panel(CheckListActivity checklist) {
        // The filter list holds a single row, which carries every count and percentage.
        return Ui.row((ListView) checklist.findViewById(R.id.listview_filter), 0);
    }

    static ExpandableListView tasks(CheckListActivity checklist) {
        return (ExpandableListView) checklist.findViewById(R.id.checklist_viewers_listview);
    }

    /**
     * Adds up the children of every group, expanded or not, which is the number of tasks that the
     * current filter and search let through.
     */
    static int shownTasks(CheckListActivity checklist) {
        ChecklistAdapter adapter = (ChecklistAdapter) tasks(checklist).getExpandableListAdapter();
        int n = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            n += adapter.getChildrenCount(g);
        }
        return n;
    }

    /** The row of the first task of the first group, with that group opened. */
    static View firstTaskRow(CheckListActivity checklist) {
        ExpandableListView list = tasks(checklist);
        // Group 0 must be expanded and the looper idled before its first task exists as a row; row
        // 0 is the group header, so row 1 is the first task.
        list.expandGroup(0);
        AppStart.idle();
        return Ui.row(list, 1);
    }

    /** A tap on the first task opens its context menu; the item is picked there. */
    static void firstTaskMenu(CheckListActivity checklist, int itemId) {
        // Expanding and idling first makes the task row at position 1 exist before Ui.rowMenu
        // long-presses it.
        tasks(checklist).expandGroup(0);
        AppStart.idle();
        Ui.rowMenu(tasks(checklist), 1, itemId);
    }

    static ShadowAlarmManager alarms() {
        // Shadow of the application's alarm manager, which records the alarms the app sets so that
        // tests can read them back.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void checklistOpensFromHomeWithGroupsFilterCountsAndSearch() {
        CheckListActivity checklist = openChecklist(AppStart.home());
        String now = currentFrame(checklist);
        String other = otherFrame(checklist);
        addTask(checklist, "Book the band", now, false);
        addTask(checklist, "Order the cake", other, false);
        addTask(checklist, "Choose the rings", other, true);

        View panel = panel(checklist);
        // Three tasks, two open and one done: 2/3 shows as 67% and 1/3 as 33%, so the percentages
        // are rounded; only the first task lies in today's frame, so the current count is 1.
        assertEquals("3", text(panel, R.id.checklist_filter_allchecklists_value));
        assertEquals("2", text(panel, R.id.checklist_filter_open_value));
        assertEquals("67%", text(panel, R.id.checklist_filter_open_pers));
        assertEquals("1", text(panel, R.id.checklist_filter_completed_value));
        assertEquals("33%", text(panel, R.id.checklist_filter_completed_pers));
        assertEquals("1", text(panel, R.id.checklist_filter_current_value));

        ChecklistAdapter adapter = (ChecklistAdapter) tasks(checklist).getExpandableListAdapter();
        // Two groups: one for each time frame that holds tasks.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(3, shownTasks(checklist));

        // The completed filter keeps only the done task, whose group is the other frame.
        panel.findViewWithTag("completed_task").performClick();
        AppStart.idle();
        assertEquals(1, shownTasks(checklist));
        assertEquals(other, adapter.getGroup(0));

        // Returning to all tasks before searching means the search looks through all three tasks,
        // and only one holds "cake".
        panel(checklist).findViewWithTag("all_task").performClick();
        AppStart.idle();
        Ui.search(checklist, "cake");
        assertEquals(1, shownTasks(checklist));
        assertEquals("1 task found", AppStart.text(checklist, R.id.search_result));
    }

    @Test
    public void taskIsAddedEditedTickedAndDeletedAndHomeCountsFollow() {
        CheckListActivity checklist = openChecklist(AppStart.home());
        addTask(checklist, "Hire a photographer", currentFrame(checklist), false);
        // The new task is stored with is_completed 0.
        assertEquals(1, count("check_list", "task='Hire a photographer' and is_completed=0"));

        firstTaskMenu(checklist, R.id.menu_edit_task);
        Dialog edit = Ui.dialog(checklist, "checkList_dialog");
        assertEquals("Hire a photographer", Ui.text(edit, R.id.newCheckListTaskET));
        Ui.type(edit, R.id.newCheckListTaskET, "Hire a photographer and a videographer");
        click(edit, R.id.newCheckListSaveBtn);
        // Editing updates the row in place: the text changes and the table still holds one row.
        assertEquals("Hire a photographer and a videographer", sql("select task from check_list"));
        assertEquals(1, count("check_list", null));

        ((CheckBox) firstTaskRow(checklist).findViewById(R.id.btn_set_task_completed)).performClick();
        AppStart.idle();
        assertEquals("1", sql("select is_completed from check_list"));
        assertEquals("1", text(panel(checklist), R.id.checklist_filter_completed_value));

        // home's Home button opens home again, which counts the tasks afresh
        clickBar(checklist, R.id.ab_checklist_home);
        // The Home action starts home as a new activity, whose totals read 0 open and 1 completed
        // from the table.
        MainScreenActivity home = (MainScreenActivity) AppStart.start(shadowOf(checklist).getNextStartedActivity());
        assertEquals("0 open task", AppStart.text(home, R.id.totalOpenTasksText));
        assertEquals("1 completed task", AppStart.text(home, R.id.totalCompletedTaskText));

        checklist = openChecklist(home);
        // Deleting asks for confirmation; once it is confirmed, the row goes and both the panel
        // and the list fall to zero.
        firstTaskMenu(checklist, R.id.menu_delete_task);
        AppStart.confirmLatestDialog();
        assertEquals(0, count("check_list", null));
        assertEquals("0", text(panel(checklist), R.id.checklist_filter_allchecklists_value));
        assertEquals(0, shownTasks(checklist));
    }

    @Test
    public void reminderSchedulesAnAlarmWhoseNotificationOpensTheChecklist() throws Exception {
        CheckListActivity checklist = openChecklist(AppStart.home());
        long at = addTaskWithReminder(checklist, "Call the florist");

        // Saving a task with a reminder sets an RTC_WAKEUP alarm at the chosen time, compared here
        // in whole seconds.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at, alarm.getTriggerAtMs() / 1000);

        // the alarm goes off: its intent starts the service, which posts the notification
        alarm.operation.send();
        // The shadow only records the service start, so the test builds the service from that
        // intent and runs startCommand itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) checklist.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, with the fixed title "Checklist reminder" and the
        // task's text as its content.
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Checklist reminder", shadowOf(posted).getContentTitle().toString());
        assertEquals("Call the florist", shadowOf(posted).getContentText().toString());

        // Sending the notification's content intent starts CheckListActivity, and starting that
        // intent yields a working checklist screen.
        posted.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckListActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(AppStart.start(opened) instanceof CheckListActivity);
    }

    @Test
    public void afterARebootTheReceiverSchedulesTheRemindersAgain() {
        CheckListActivity checklist = openChecklist(AppStart.home());
        long at = addTaskWithReminder(checklist, "Confirm the caterer");
        PendingIntent operation = alarms().getNextScheduledAlarm().operation;
        // a reboot drops every alarm
        ((AlarmManager) checklist.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
        assertNull(alarms().getNextScheduledAlarm());

        // The boot broadcast must set the alarm again at the same time, with the task's text under
        // the "content_text" extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppStart.idle();

        ShadowAlarmManager.ScheduledAlarm again = alarms().getNextScheduledAlarm();
        assertNotNull(again);
        assertEquals(at, again.getTriggerAtMs() / 1000);
        assertEquals("Confirm the caterer", shadowOf(again.operation).getSavedIntent().getStringExtra("content_text"));
    }

    @Test
    public void aTaskSavedWithoutReminderCancelsOnlyItsOwnAlarm() {
        CheckListActivity checklist = openChecklist(AppStart.home());
        addTaskWithReminder(checklist, "Send the deposit");
        // a task without a reminder cancels its own (missing) alarm and leaves the other one
        addTask(checklist, "Buy the guest book", currentFrame(checklist), false);
        // One alarm is left, the reminder task's, which saving the plain task did not touch.
        assertEquals(1, alarms().getScheduledAlarms().size());

        // The first task of group 0 is the one with the reminder, as its ticked notification box
        // confirms.
        firstTaskMenu(checklist, R.id.menu_edit_task);
        Dialog edit = Ui.dialog(checklist, "checkList_dialog");
        assertTrue(((CheckBox) edit.findViewById(R.id.chk_notification)).isChecked());
        // Unticking the box and saving stores 0 as the notification time and cancels the alarm, so
        // no alarm is left.
        click(edit, R.id.chk_notification);
        click(edit, R.id.newCheckListSaveBtn);

        assertEquals("0", sql("select notification_time from check_list"));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void currentFilterKeepsOnlyTheTasksOfTodaysTimeFrame() {
        CheckListActivity checklist = openChecklist(AppStart.home());
        String now = currentFrame(checklist);
        addTask(checklist, "Taste the menu", otherFrame(checklist), false);
        addTask(checklist, "Pick the flowers", now, false);
        addTask(checklist, "Print the programs", now, true);

        View panel = panel(checklist);
        // Two of the three tasks lie in today's frame, one open and one done, giving 2 and 67%; so
        // the current count includes done tasks.
        assertEquals("2", text(panel, R.id.checklist_filter_current_value));
        assertEquals("67%", text(panel, R.id.checklist_filter_current_pers));
        panel.findViewWithTag("current_task").performClick();
        AppStart.idle();

        ChecklistAdapter adapter = (ChecklistAdapter) tasks(checklist).getExpandableListAdapter();
        // The current filter leaves one group, today's frame, holding both of its tasks.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(now, adapter.getGroup(0));
        assertEquals(2, adapter.getChildrenCount(0));
    }

    @Test
    public void emptyChecklistShowsZeroCountsAndPercentages() {
        CheckListActivity checklist = openChecklist(AppStart.home());
        View panel = panel(checklist);
        // With no tasks, every count is 0 and every percentage reads 0%, so a zero total is
        // handled without error.
        assertEquals("0", text(panel, R.id.checklist_filter_allchecklists_value));
        assertEquals("0%", text(panel, R.id.checklist_filter_open_pers));
        assertEquals("0%", text(panel, R.id.checklist_filter_completed_pers));
        assertEquals("0%", text(panel, R.id.checklist_filter_current_pers));
        // The empty view shows with its text, while the task list is not visible.
        assertEquals(View.VISIBLE, checklist.findViewById(R.id.empty).getVisibility());
        assertEquals("No Checklist items", AppStart.text(checklist, R.id.empty));
        assertFalse(checklist.findViewById(R.id.checklist_viewers_listview).getVisibility() == View.VISIBLE);
    }
}
