package com.caltelix.weddingplanner.home;

import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.iab.IabHelper;
import com.caltelix.weddingplanner.db.AppInitializer;

/**
 * Between tests: the app keeps its shared database and billing helper in static fields, which the
 * home screen's onDestroy would release; the test screens are never destroyed, so release them here.
 */
final class Cleanup {
    private Cleanup() {
    }

    static void afterTest() {
        AppInitializer.closeSharedDatabase();
        if (BillingHelper.getInstance() != null) {
            BillingHelper.getInstance().resetInstance();
        }
        IabHelper.grantForTest(null, null);
    }
}
