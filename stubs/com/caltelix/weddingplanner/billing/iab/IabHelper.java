// Stand-in for Google Play In-app Billing v3 (IabHelper of the billing helper sample). The Play Store
// billing service can't be reached here, so this answers "not paid": setup succeeds, the inventory
// holds no purchase, and a purchase fails as billing unavailable (response 3). Only a test may grant
// an item, through grantForTest; nothing in the app calls it.
package com.caltelix.weddingplanner.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /** Items owned on this "device"; empty unless a test granted one. */
    private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    private boolean setupDone = false;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * TEST ONLY: records that the user owns this SKU (with the given developer payload), as if
     * bought earlier. Passing a null sku clears all grants. Never called from the app.
     */
    public static void grantForTest(String sku, String developerPayload) {
        if (sku == null) {
            owned.clear();
        } else {
            owned.put(sku, new Purchase(sku, developerPayload));
        }
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(SetupFinishedListener listener) {
        setupDone = true;
        // Calls back at once on the caller's thread; the sample IabHelper binds the billing
        // service and reports later.
        listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        if (!setupDone) {
            // Reports failure with a null inventory, where the sample throws IllegalStateException
            // when setup is not done.
            listener.onInventoryQueried(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing not set up"), null);
            return;
        }
        listener.onInventoryQueried(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(owned));
    }

    /** The store can't be reached: every purchase fails as billing unavailable. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String extraData) {
        listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."), null);
    }

    /** No purchase screen is ever started, so no result belongs to billing. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
    }
}
