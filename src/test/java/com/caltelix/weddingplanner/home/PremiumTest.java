/*
 * Checks how the premium state drives the home banner. Without a purchase, the banner shows the ad
 * and the unlock button fails because billing is unavailable. With the premium item granted
 * through IabHelper before home starts, the ad helper reports premium, the prefs stop showing ads
 * and the banner is hidden.
 */
package com.caltelix.weddingplanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.iab.IabHelper;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    @Test
    public void freeVersionShowsTheAdAndUnlockAnswersUnpaid() {
        MainScreenActivity home = AppStart.home();
        LinearLayout banner = (LinearLayout) home.findViewById(R.id.main_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());

        home.findViewById(R.id.btnUnlock).performClick();
        // idle lets the purchase attempt finish and raise its alert.
        AppStart.idle();

        assertEquals("Error: Purchase failed. Billing service unavailable on device.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The failed purchase leaves the banner, the ad flag and the premium state unchanged.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(new WeddingInfoPrefs(home).isDisplayingAd());
        assertFalse(home.getAdHelper().isPremium());
    }

    @Test
    public void anOwnedPremiumItemHidesTheAd() {
        // Granted before AppStart.home, so the home screen created after it already sees the owned
        // item.
        IabHelper.grantForTest("sku_wedding_planner_premium", "YOUR_DEVELOPER_PAYLOAD");
        MainScreenActivity home = AppStart.home();

        assertTrue(home.getAdHelper().isPremium());
        assertFalse(new WeddingInfoPrefs(home).isDisplayingAd());
        assertEquals(View.GONE, home.findViewById(R.id.main_banner).getVisibility());
    }
}
