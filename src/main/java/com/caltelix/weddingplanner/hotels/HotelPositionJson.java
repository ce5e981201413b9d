/*
 * Converts floor-plan item positions to and from a JSON array of objects holding hotel_id,
 * left_margin and top_margin. toJson writes only the id and top-left corner of each item's bounds.
 * fromJson rebuilds each rectangle from that corner using a fixed 94 by 118 size, so width and
 * height are never stored.
 */
package com.caltelix.weddingplanner.hotels;

import android.graphics.Rect;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelPositionJson {

    public static String toJson(final ArrayList hotels) {
        JSONArray hotelArray = new JSONArray();
        FloorPlanItem item;
        
        try {
            for (int i = 0; i < hotels.size(); i++) {
                // Every element must be a FloorPlanItem; otherwise the cast throws
                // ClassCastException, which the JSONException handler does not catch.
                item = (FloorPlanItem) hotels.get(i);
                JSONObject hotelObj = new JSONObject();
                hotelObj.put("hotel_id", item.id);
                hotelObj.put("left_margin", item.bounds.left);
                hotelObj.put("top_margin", item.bounds.top);
                hotelArray.put(hotelObj);
            }
            
        } catch (JSONException e) {
            // On a JSON error the loop stops, and the returned string holds only the items written
            // before it.
            e.printStackTrace();
        }
        
        return hotelArray.toString();
    }
    
    public static ArrayList fromJson(final String marginPosJson) {
        ArrayList hotels = new ArrayList();
        
        // A null or empty string, such as the empty default from HotelPreferences, yields an empty
        // list.
        if(marginPosJson == null || marginPosJson.equals("")) {
            // nothing to do
            return hotels;
        }
        
        try {
            JSONArray hotelArray = new JSONArray(marginPosJson);
            
            for(int i = 0; i < hotelArray.length(); i++) {
                JSONObject obj = hotelArray.getJSONObject(i);
                int left = obj.getInt("left_margin");
                int top = obj.getInt("top_margin");
                // For example, left 20 and top 30 give Rect(20, 30, 114, 148).
                int right = left + 94;
                int bottom = top + 118;
                Rect bounds = new Rect(left, top, right, bottom);
                FloorPlanItem item = new FloorPlanItem(
                        obj.getInt("hotel_id"), bounds);
                hotels.add(item);
            }
        } catch (JSONException e) {
            // On malformed input parsing stops, but the items already read are still returned.
            e.printStackTrace();
        }
        
        return hotels;
    }

}
