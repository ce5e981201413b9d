package com.caltelix.weddingplanner.flights;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class that reads and writes flight map margin preferences.
 * Saves and loads the margin positions as a JSON string.
 */
public class MarginPrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Constructs a new MarginPrefs helper.
     *
     * @param context the context used to open the preferences
     */
    public MarginPrefs(Context context) {
        // All margin data lives in the private preferences file flight_preferences.
        prefs = context.getSharedPreferences(
                "flight_preferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Saves the margin positions as a JSON string.
     *
     * @param json the JSON representation of the margin positions
     */
    public void saveMarginJson(String json) {
        editor.putString("map_margin_pos_json", json);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
    }

    /**
     * Loads the margin positions JSON string.
     *
     * @return the saved JSON string, or an empty string if not found
     */
    public String loadMarginJson() {
        // Returns an empty string when nothing was saved, and MarginJson.fromJson turns that into
        // an empty list.
        return prefs.getString("map_margin_pos_json", "");
    }
}
