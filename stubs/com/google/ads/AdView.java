// Stand-in for the Google AdMob Ads SDK (com.google.ads.AdView). The ad network can't be reached
// here, so the banner is a plain coloured strip with the word "Ad" in the size asked.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() < 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (adSize.getWidth() * density);
        setLayoutParams(new LinearLayout.LayoutParams(width, (int) (adSize.getHeight() * density)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFD54F"));
        setTextColor(Color.BLACK);
    }

    /**
     * The request is ignored and nothing is fetched, whereas the real loadAd loads an ad over the
     * network.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
