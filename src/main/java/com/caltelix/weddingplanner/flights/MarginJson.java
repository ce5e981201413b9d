package com.caltelix.weddingplanner.flights;

import android.graphics.Rect;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class that converts flight marker positions to and from JSON.
 * Used to persist and restore the layout of markers on the flights map.
 */
public class MarginJson {

    /**
     * Converts a list of FlightMarker objects to a JSON string.
     *
     * @param itemList the list of flight markers
     * @return the JSON representation
     */
    public static String toJson(ArrayList itemList) {
        // Only the id and top-left corner are stored. The size is fixed and rebuilt on load.
        JSONArray jsonArray = new JSONArray();
        try {
            for(int i = 0; i < itemList.size(); i ++) {
                // Every element must be a FlightMarker, or the cast throws ClassCastException.
                FlightMarker item = (FlightMarker) itemList.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hotel_id", item.hotelId);
                jsonObject.put("left_margin", item.bounds.left);
                jsonObject.put("top_margin", item.bounds.top);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            // If a JSON error occurs, the markers written before it are still returned.
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Converts a JSON string back into a list of FlightMarker objects.
     *
     * @param jsonStr the JSON string
     * @return the list of flight markers
     */
    public static ArrayList fromJson(String jsonStr) {
        ArrayList layoutItems = new ArrayList();
        // Null or empty input yields an empty list instead of a parse error.
        if(jsonStr == null || jsonStr.equals("")) return layoutItems;
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for(int i=0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FlightMarker layoutItem = null;
                int leftMargin = jsonObject.getInt("left_margin");
                int topMargin = jsonObject.getInt("top_margin");
                // The size is fixed at 138 by 62. For example, margins 40 and 20 give Rect(40, 20,
                // 178, 82).
                Rect bounds = new Rect(leftMargin, topMargin, leftMargin+138, topMargin+62);
                layoutItem = new FlightMarker(jsonObject.getInt("hotel_id"), bounds);
                layoutItems.add(layoutItem);
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing, and the markers read before it are kept.
            e.printStackTrace();
        }
        return layoutItems;
    }
}
