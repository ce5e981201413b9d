/*
 * Adds, shows or hides the banner container according to the stored ad setting.
 */
package com.caltelix.weddingplanner.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Banner ads of the free version. The banner lives in the activity's R.id.main_banner container;
 * it shows while WeddingInfoPrefs says ads are displayed (the free version) and is hidden otherwise.
 */
public class AdHelper {

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    /**
     * Shows a banner of the given size (null means the standard banner) in the free version, and
     * hides the container once the app is upgraded. The banner is created once per container.
     */
    public static void loadAd(Activity activity, AdSize size) {
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.main_banner);
        // Screens whose layout has no banner container are left alone.
        if (container == null) {
            return;
        }
        if (new WeddingInfoPrefs(activity).isDisplayingAd()) {
            // An AdView is created and its request sent only the first time; later calls just make
            // the existing view visible again.
            if (container.getChildCount() == 0) {
                AdView adView = new AdView(activity, size != null ? size : AdSize.BANNER, AD_UNIT_ID);
                container.addView(adView);
                adView.loadAd(new AdRequest());
            }
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public static void hideAds(Activity activity) {
        // This only hides the container, so the AdView and its loaded ad stay in place for a later
        // loadAd.
        View container = activity.findViewById(R.id.main_banner);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
