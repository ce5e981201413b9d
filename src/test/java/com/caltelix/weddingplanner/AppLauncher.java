/*
 * Runs a single Robolectric method that boots the app, optionally completes the new-wedding form
 * through AppStart.home(), then records what the resulting screen shows. The decor view is walked
 * for visible, non-empty TextViews, which are printed with their class names. The view is then
 * drawn into an ARGB bitmap and saved as a PNG under app.outDir, which defaults to target.
 */
package com.caltelix.weddingplanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelix.weddingplanner.stubs.geocode.GeocodeService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (./start, or mvn -q test -Dtest=AppLauncher): runs the app under Robolectric from
 * its launcher activity, prints the texts of the screen the splash opens and saves target/app-screen.png.
 * With -Dstart.with=wedding it first stores a wedding through the new-wedding form, so the home screen shows.
 * It starts the geocoding replacement service first. Not a test: surefire's default pattern leaves it out of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class AppLauncher {

    @Test
    public void start() throws IOException {
        // the geocoding replacement (stubs/) that the map screens reach at the address in their setting
        GeocodeService.start(Uri.parse(org.robolectric.RuntimeEnvironment.getApplication()
                .getString(R.string.geocoding_service_url)).getPort());
        Activity screen = "wedding".equals(System.getProperty("start.with")) ? AppStart.home() : AppStart.launch();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getName());
        printTexts(root);
        // NATIVE graphics mode lets root.draw paint real pixels; the bitmap takes the decor view's
        // laid-out size on the screen the qualifiers configure.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("app.outDir", "target"), "app-screen.png");
        // Creates the output folder on the first run.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped together with their whole subtree, so hidden texts
        // never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
