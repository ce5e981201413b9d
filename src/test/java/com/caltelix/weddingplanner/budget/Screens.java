package com.caltelix.weddingplanner.budget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.common.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the budget, events, vendors and notebook tests: the shown dialogs, typing
 * into their fields, the pickers, and what the database holds.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Closes the shared database after a test: the helper is a static of the app, and the next
     * test's fresh app would otherwise go on with this test's database.
     */
    public static void closeDatabase() {
        com.caltelix.weddingplanner.db.AppInitializer.closeSharedDatabase();
    }

    /** The dialog of the dialog fragment shown under this tag, or null when none is shown. */
    public static Dialog dialog(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getDialog();
    }

    public static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppStart.idle();
    }

    /** Clicks a button of the activity's action bar. */
    public static void clickBar(Activity activity, int id) {
        activity.getActionBar().getCustomView().findViewById(id).performClick();
        AppStart.idle();
    }

    /**
     * On the add-vendor form: "Edit List" opens the options dialog on vendor categories, where
     * "Add New" stores the category; closing it reloads the form's category spinner.
     */
    public static void addVendorCategory(Activity activity, Dialog vendorForm, String name) {
        addOption(activity, vendorForm, R.id.btnAddVendor, name);
    }

    /** A form's button that opens the options dialog on its list; "Add New" stores the name there. */
    public static void addOption(Activity activity, Dialog form, int buttonId, String name) {
        click(form, buttonId);
        Dialog options = dialog(activity, "options_dialog");
        click(options, R.id.txt_add_new_item);
        Dialog item = dialog(activity, "add_item");
        type(item, R.id.txtData, name);
        click(item, R.id.btnSave);
        click(options, R.id.txtClose);
    }

    /** Opens the action bar's search, types the text and waits for the list filter to answer. */
    public static void search(Activity activity, String text) {
        View bar = activity.getActionBar().getCustomView();
        if (bar.findViewById(R.id.layoutSearch).getVisibility() != View.VISIBLE) {
            bar.findViewById(R.id.action_search).performClick();
            AppStart.idle();
        }
        ((EditText) bar.findViewById(R.id.txt_search)).setText(text);
        // the filter works on a background thread and answers on the main one
        for (int i = 0; i < 10; i++) {
            sleep(30);
            AppStart.idle();
        }
    }

    /**
     * Taps the image view, chooses "Take Picture" and answers as the camera app does: a small
     * photo at the asked place, then RESULT_OK.
     */
    public static void takePicture(Activity activity, Dialog form, int imageViewId) throws IOException {
        click(form, imageViewId);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AppStart.idle();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        if (capture == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new AssertionError("no camera asked: " + capture);
        }
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        AppStart.idle();
    }

    /** Chooses the item of the latest list dialog (a context menu or an options list). */
    public static void chooseItem(int index) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        AppStart.idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sets the latest date picker to the day and presses its Done button. */
    public static void pickDate(Calendar day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    /** Presses Done on the latest time picker. */
    public static void pickTime() {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    /** The message of the latest alert, or "" when the latest dialog is no alert. */
    public static String latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog)) {
            return "";
        }
        TextView message = (TextView) d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The first column of the first row of a query, as text; null when there is no row. */
    public static String sql(String query, String... args) {
        Cursor c = AppUtils.database.getDatabase().rawQuery(query, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public static int count(String table, String where, String... args) {
        return Integer.parseInt(sql("select count(*) from " + table + (where == null ? "" : " where " + where), args));
    }
}
