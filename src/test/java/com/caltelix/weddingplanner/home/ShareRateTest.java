/*
 * Drives the home screen under Robolectric to check two features that are read while it starts.
 * The first is the share drawer, whose grid lists the apps answering a plain-text send intent and
 * hands the chosen one the app's text and a picture file. The second is the rate prompt, which
 * depends on a launch counter and a first-launch time kept in the "rate_app" preferences. Each
 * test seeds the package manager or those preferences before AppStart.home() builds the screen,
 * and AppStart.cleanup() resets shared state after every test.
 */
package com.caltelix.weddingplanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.SlidingDrawer;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareRateTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    @Test
    public void shareDrawerSendsTheAppToTheChosenApp() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        mail.activityInfo.applicationInfo.packageName = "com.example.mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/*"), mail);
        MainScreenActivity home = AppStart.home();

        ((SlidingDrawer) home.findViewById(R.id.drawer)).open();
        GridView apps = (GridView) home.findViewById(R.id.content);
        assertEquals(1, apps.getAdapter().getCount());
        // Clicking position 0 with the adapter's own row view stands for a tap on that single app.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);

        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.mail", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Planning our big day with"));
        // The stream extra is a file Uri. A nonzero file length shows the picture was written
        // before the send intent was started.
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);
    }

    @Test
    public void ratePromptAfterFiveLaunchesAndFiveDaysOpensTheStore() {
        // Four launches and a first launch six days back put both limits within reach of the
        // launch that AppStart.home() performs. commit() writes synchronously, so the values are
        // in place before the screen reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", 0).edit()
                .putLong("launch_count", 4)
                .putLong("date_first_launch", System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000)
                .commit();
        MainScreenActivity home = AppStart.home();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Wedding Planner Free", shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's handler may post work, so the main looper is idled before the store intent
        // and the dontshowagain flag are checked.
        AppStart.idle();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertTrue(home.getSharedPreferences("rate_app", 0).getBoolean("dontshowagain", false));
    }

    @Test
    public void ratePromptWaitsForFiveDays() {
        // Ten launches but only one day since the first: a high launch count alone must not bring
        // up the prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", 0).edit()
                .putLong("launch_count", 10)
                .putLong("date_first_launch", System.currentTimeMillis() - 24L * 60 * 60 * 1000)
                .commit();
        AppStart.home();

        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Some other dialog may be the latest one, so the test only requires that the latest
        // dialog is not the rate prompt.
        assertTrue(latest == null || !"Rate Wedding Planner Free".equals(String.valueOf(shadowOf(latest).getTitle())));
    }
}
