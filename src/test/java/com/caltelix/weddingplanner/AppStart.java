package com.caltelix.weddingplanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelix.weddingplanner.home.MainScreenActivity;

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
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Starts the manifest's launcher activity, lets the splash hand over, and returns the screen it opens. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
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
        View view = from.findViewById(viewId);
        if (view == null) {
            throw new AssertionError("no view " + from.getResources().getResourceName(viewId) + " in " + from);
        }
        view.performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("clicking " + from.getResources().getResourceEntryName(viewId) + " opened nothing");
        }
        return (T) start(next);
    }

    /** The new-wedding form, filled and saved by its own controls; returns the home screen it opens. */
    public static MainScreenActivity home() {
        Activity form = launch();
        if (form instanceof MainScreenActivity) {
            return (MainScreenActivity) form;
        }
        ((EditText) form.findViewById(R.id.editBrideName)).setText(BRIDE);
        ((EditText) form.findViewById(R.id.editGroomName)).setText(GROOM);
        ((EditText) form.findViewById(R.id.editVenue)).setText(VENUE);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, DAYS_AHEAD);
        form.findViewById(R.id.txtWeddingDate).performClick();
        idle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        Dialog timePicker = ShadowDialog.getLatestDialog();
        if (timePicker instanceof TimePickerDialog) {
            ((TimePickerDialog) timePicker).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        form.getActionBar().getCustomView().findViewById(R.id.ab_newWed_continue).performClick();
        idle();
        // not yet subscribed: the newsletter dialog asks; "cancel" goes on without it
        Dialog subscribe = ShadowDialog.getLatestDialog();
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

    /** The text of a TextView in the activity. */
    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The positive button of the latest alert dialog, clicked. */
    public static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
