/*
 * Checks the splash screen's routing: on a fresh install AppStart.launch() lands on the wedding
 * form, and once a wedding is stored, launching again lands on the home screen.
 */
package com.caltelix.weddingplanner.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.newwedding.AddWeddingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    @Test
    public void splashOpensTheFormUntilAWeddingIsStoredThenHome() {
        Activity first = AppStart.launch();
        assertTrue("a new install starts with the wedding form: " + first, first instanceof AddWeddingActivity);

        // Stores a wedding through the form, so the second launch finds one and must route to
        // home.
        AppStart.home();

        Activity next = AppStart.launch();
        assertTrue("with a wedding stored the splash opens home: " + next, next instanceof MainScreenActivity);
    }
}
