/*
 * Shares the steps of the wedding-form flow used by the home tests, in this order: clickSettings
 * gets the recorded request, openForm starts the form with home as caller, and save presses its
 * action-bar Save.
 */
package com.caltelix.weddingplanner.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.newwedding.AddWeddingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Steps of the home tests that several tests take. */
final class Screens {
    /**
     * No instances; only static steps.
     */
    private Screens() {
    }

    /** The request home made with its settings icon (the wedding form, for result 101). */
    static ShadowActivity.IntentForResult clickSettings(MainScreenActivity home) {
        home.findViewById(R.id.settingsIcon).performClick();
        AppStart.idle();
        // Returns and consumes home's recorded startActivityForResult request, so it can be read
        // once per click.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** Starts the form as home's startActivityForResult does: home is its calling activity. */
    static AddWeddingActivity openForm(MainScreenActivity home, Intent intent) {
        ActivityController<AddWeddingActivity> controller = Robolectric.buildActivity(AddWeddingActivity.class, intent);
        // The caller is set before setup runs onCreate, so the form sees home as its calling
        // activity from the start.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(home, MainScreenActivity.class));
        AddWeddingActivity form = controller.setup().get();
        // idle lets work the form posts while starting finish before it is returned.
        AppStart.idle();
        return form;
    }

    /** Presses the form's Save in its action bar. */
    static void save(AddWeddingActivity form) {
        Ui.clickBar(form, R.id.ab_newWed_continue);
    }
}
