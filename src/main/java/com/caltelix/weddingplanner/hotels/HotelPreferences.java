/*
 * Keeps two strings in a private shared-preferences file: a margin-position JSON string and a
 * map-bounds string. Both setters write through the single editor made in the constructor and
 * commit synchronously, so the value is stored when they return. The getters return an empty
 * string when nothing has been saved.
 */
package com.caltelix.weddingplanner.hotels;

import android.content.Context;
import android.content.SharedPreferences;

public class HotelPreferences {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    
    public HotelPreferences(final Context context) {
        prefs = context.getSharedPreferences(
                "hotel_preferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    
    public void setMarginPosJson(final String marginPosJson) {
        editor.putString("map_margin_pos_json", marginPosJson);
        editor.commit();
    }
    
    public String getMarginPosJson() {
        return prefs.getString("map_margin_pos_json", "");
                
    }
    
    public String getMapBounds() {
        return prefs.getString("map_bounds", "");
    }
    
    public void setMapBounds(String bounds) {
        editor.putString("map_bounds", bounds);
        editor.commit();
    }
}
