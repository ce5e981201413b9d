/*
 * Helpers drive UI steps shared by the budget, events, vendors and notebook tests. They add an
 * entry to a form's options list through the options dialog, filter a list through the action
 * bar's search, and answer a camera request with a real JPEG file. search and takePicture end by
 * idling the main looper, so the work their clicks and results posted has run before the caller
 * asserts.
 */
package com.caltelix.weddingplanner.budget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the budget, events, vendors and notebook tests: their options lists, the search
 * of their lists and the camera.
 */
public final class Screens {

    /**
     * Only static helpers live here; the private constructor keeps the class from being
     * instantiated.
     */
    private Screens() {
    }

    /**
     * On the add-vendor form: "Edit List" opens the options dialog on vendor categories, where
     * "Add New" stores the category; closing it reloads the form's category spinner.
     */
    public static void addVendorCategory(Activity activity, Dialog vendorForm, String name) {
        // The caller must pass the add-vendor dialog itself, because the button looked up in it is
        // R.id.btnAddVendor.
        addOption(activity, vendorForm, R.id.btnAddVendor, name);
    }

    /** A form's button that opens the options dialog on its list; "Add New" stores the name there. */
    public static void addOption(Activity activity, Dialog form, int buttonId, String name) {
        // The click must come first: it opens the dialog that Ui.addOption is then pointed at by
        // the name "options_dialog".
        Ui.click(form, buttonId);
        Ui.addOption(activity, "options_dialog", name);
    }

    /** Opens the action bar's search, types the text and waits for the list filter to answer. */
    public static void search(Activity activity, String text) {
        View bar = activity.getActionBar().getCustomView();
        // The search action is tapped only while the search layout is hidden, so a second search
        // in the same test types into the field that is already open.
        if (bar.findViewById(R.id.layoutSearch).getVisibility() != View.VISIBLE) {
            bar.findViewById(R.id.action_search).performClick();
            AppStart.idle();
        }
        ((EditText) bar.findViewById(R.id.txt_search)).setText(text);
        // the filter works on a background thread and answers on the main one
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 30 ms sleep, each followed by draining the main looper, give the
            // background filter about 300 ms to post its answer; a single idle could run before
            // that answer arrives.
            sleep(30);
            AppStart.idle();
        }
    }

    /**
     * Taps the image view, chooses "Take Picture" and answers as the camera app does: a small
     * photo at the asked place, then RESULT_OK.
     */
    public static void takePicture(Activity activity, Dialog form, int imageViewId) throws IOException {
        Ui.click(form, imageViewId);
        Ui.chooseItem(0);
        // Tapping the image view and choosing item 0 must have started the capture intent;
        // anything else fails here rather than at a null extra below.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        if (capture == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new AssertionError("no camera asked: " + capture);
        }
        // The app chooses where the photo goes through EXTRA_OUTPUT, so the file is written at
        // that path, with its folder created first.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        // A 40 by 30 bitmap filled red and compressed as JPEG at quality 90 gives the app a file
        // it can decode.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The reply carries an empty intent because the photo is already at the output path;
        // idling lets the app handle the result.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        AppStart.idle();
    }

    /**
     * Restores the interrupt flag instead of throwing, so search keeps going and code further up
     * can still see the interruption.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
