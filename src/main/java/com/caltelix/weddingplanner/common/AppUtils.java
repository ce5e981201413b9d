/*
 * Holds app-wide static values (database file name, the shared database handle other classes query
 * through, two key strings) and a density-based dp-to-pixel conversion.
 */
package com.caltelix.weddingplanner.common;

import android.content.Context;

import com.caltelix.weddingplanner.db.AppInitializer;

public class AppUtils {

    public static String databaseName = "weddingplanner.sql";
    public static AppInitializer database;

    public static String contactIdKey = "contactid";
    public static String addContactKey = "addcontact";

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; e.g. 600 dp at density
     * 1.5 gives 900.5, returned as 900.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

}
