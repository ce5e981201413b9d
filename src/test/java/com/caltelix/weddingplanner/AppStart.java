/*
 * Drives the app under Robolectric the way the system and a user would: it resolves the launcher
 * activity, builds activities from the intents the app starts, clicks views and answers dialogs.
 * It runs the main looper after each step. Robolectric records started intents instead of
 * launching them, so each hop reads getNextStartedActivity and builds that activity with start.
 * Helpers also read and write the app's shared database directly. The static database and billing
 * state outlive a test, so cleanup has to run after each one.
 */
package com.caltelix.weddingplanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.iab.IabHelper;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.timeline.TimeLineActivity;

import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: starts the app as the system does and walks it like a person.
 */
public final class AppStart {
    public static final String BRIDE = "Anna Miller";
    public static final String GROOM = "Ben Carter";
    public static final String VENUE = "Rose Garden Hall";
    /** Days from today to the wedding that home() stores. */
    public static final int DAYS_AHEAD = 200;

    private AppStart() {
    }

    /** Runs the main looper and the work posted to it. */
    public static void idle() {
        // Runs what is queued on the main looper, then the UI-thread tasks including delayed ones,
        // so postDelayed work runs without waiting for its time.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Starts the manifest's launcher activity, lets the splash hand over, and returns the screen it opens. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asks the package manager which activity in this package answers MAIN/LAUNCHER, and takes
        // the first match.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // The class name is set explicitly so that start can read it from getComponent.
        main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity splash = start(main);
        Intent next = null;
        // the splash's timer thread opens the next screen after a second
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                sleep(50);
            }
        }
        if (next == null) {
            throw new AssertionError("the splash screen opened no screen: " + splash);
        }
        return start(next);
    }

    /** Builds, creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume and makes the activity visible; idle then lets
            // work posted during those steps finish.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view, then starts the activity the click asked for and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, int viewId) {
        // A missing view fails with its resource name, showing which id was missing on which
        // screen.
        View view = from.findViewById(viewId);
        if (view == null) {
            throw new AssertionError("no view " + from.getResources().getResourceName(viewId) + " in " + from);
        }
        view.performClick();
        idle();
        // The click only records the intent; nothing opens until start builds the named activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("clicking " + from.getResources().getResourceEntryName(viewId) + " opened nothing");
        }
        return (T) start(next);
    }

    /** The new-wedding form, filled and saved by its own controls; returns the home screen it opens. */
    public static MainScreenActivity home() {
        Activity form = launch();
        // A wedding stored earlier makes the launcher go straight to home, so the form is skipped.
        if (form instanceof MainScreenActivity) {
            return (MainScreenActivity) form;
        }
        ((EditText) form.findViewById(R.id.editBrideName)).setText(BRIDE);
        ((EditText) form.findViewById(R.id.editGroomName)).setText(GROOM);
        ((EditText) form.findViewById(R.id.editVenue)).setText(VENUE);
        Calendar day = Calendar.getInstance();
        // The wedding day is today plus DAYS_AHEAD, for example 200 days on, in the device's time
        // zone.
        day.add(Calendar.DAY_OF_MONTH, DAYS_AHEAD);
        form.findViewById(R.id.txtWeddingDate).performClick();
        idle();
        Ui.pickDate(day);
        Dialog timePicker = ShadowDialog.getLatestDialog();
        // A time picker may follow the date picker, and it is accepted with its preset time.
        if (timePicker instanceof TimePickerDialog) {
            ((TimePickerDialog) timePicker).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        Ui.clickBar(form, R.id.ab_newWed_continue);
        // not yet subscribed: the newsletter dialog asks; "cancel" goes on without it
        Dialog subscribe = ShadowDialog.getLatestDialog();
        // When there is no latest dialog, or it has no cancel button, this step is skipped.
        Button cancel = subscribe == null ? null : (Button) subscribe.findViewById(R.id.btnCancel);
        if (cancel != null) {
            cancel.performClick();
            idle();
        }
        Intent next = shadowOf(form).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("saving the new wedding opened no screen");
        }
        return (MainScreenActivity) start(next);
    }

    /** Opens the timeline from home and answers its type question (0 General .. 3 Christian). */
    public static TimeLineActivity openTimeline(MainScreenActivity home, int type) {
        TimeLineActivity timeline = open(home, R.id.timelineLayout);
        // The type question is the latest dialog right after the timeline opens, and type is the
        // index of the item clicked.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).clickOnItem(type);
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return timeline;
    }

    /** The text of a TextView in the activity. */
    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The positive button of the latest alert dialog, clicked. */
    public static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Between tests: the app keeps its shared database and billing helper in static fields, which the
     * home screen's onDestroy would release; the test screens are never destroyed, so release them here.
     */
    public static void cleanup() {
        AppInitializer.closeSharedDatabase();
        resetBilling();
    }

    /** Billing as on a new install: no helper yet and no item granted. */
    public static void resetBilling() {
        if (BillingHelper.getInstance() != null) {
            BillingHelper.getInstance().resetInstance();
        }
        IabHelper.grantForTest(null, null);
    }

    /** The first column of the first row of a query, as text; null when there is no row. */
    public static String sql(String query, String... args) {
        Cursor c = AppUtils.database.getDatabase().rawQuery(query, args);
        try {
            // moveToFirst is false on an empty result, and the finally block closes the cursor on
            // every path.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The number of rows of the table matching where (a condition without WHERE, or null for all). */
    public static int count(String table, String where, String... args) {
        // table and where are pasted into the SQL text, so only args are bound. count(*) always
        // yields a row, so parseInt never sees null.
        return Integer.parseInt(sql("select count(*) from " + table + (where == null ? "" : " where " + where), args));
    }

    /** Runs a statement on the app's database, as another screen would have stored it. */
    public static void exec(String statement, String... args) {
        AppUtils.database.getDatabase().execSQL(statement, args);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
