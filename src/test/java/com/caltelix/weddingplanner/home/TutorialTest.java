/*
 * Opens the tutorial from the home screen's tutorial tile and checks three things: its list of
 * topics, the help page the web view loads for a tapped topic, and the action-bar button that
 * closes the screen.
 */
package com.caltelix.weddingplanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.tutorial.TutorialActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    @Test
    public void tutorialListsTheTopicsAndShowsTheChosenPage() throws IOException {
        TutorialActivity tutorial = AppStart.open(AppStart.home(), R.id.layoutTutorial);
        ListView topics = (ListView) tutorial.findViewById(R.id.tutorial_list);
        WebView page = (WebView) tutorial.findViewById(R.id.webView);
        // Before any tap, the list holds fourteen topics and the web view shows the overview page.
        assertEquals(14, topics.getAdapter().getCount());
        assertEquals("file:///android_asset/help/overview.html", shadowOf(page).getLastLoadedUrl());

        // A null view still makes performItemClick call the list's item-click listener for
        // position 5.
        topics.performItemClick(null, 5, 5);
        assertEquals("Budget", topics.getAdapter().getItem(5));
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/help/budget.html", url);
        try (InputStream in = tutorial.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>Budget</h1>"));
        }

        // The home button sits in the action bar's custom view. Tapping it must finish the
        // tutorial rather than start another screen.
        tutorial.getActionBar().getCustomView().findViewById(R.id.ab_tutorial_home).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
