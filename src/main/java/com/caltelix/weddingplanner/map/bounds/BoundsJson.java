/*
 * Converts LatLngBounds to and from a JSON string of two corner objects, so a region can be kept
 * as text.
 */
package com.caltelix.weddingplanner.map.bounds;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a map region as JSON in the hotel preferences, e.g.
 * {"southwest":{"lat":37.7,"lng":-122.5},"northeast":{"lat":37.8,"lng":-122.4}}.
 */
public class BoundsJson {

    public static String toJson(LatLngBounds bounds) {
        JSONObject json = new JSONObject();
        // put throws only for a NaN or infinite double; the error is then printed and the object
        // built so far is returned.
        try {
            json.put("southwest", toJson(bounds.southwest));
            json.put("northeast", toJson(bounds.northeast));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static JSONObject toJson(LatLng point) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("lat", point.latitude);
        json.put("lng", point.longitude);
        return json;
    }

    /**
     * Returns null when the text is not a stored region.
     */
    public static LatLngBounds fromJson(String text) {
        // Text that is not JSON, or that lacks a corner or a coordinate, throws JSONException and
        // yields null.
        try {
            JSONObject json = new JSONObject(text);
            // LatLngBounds rejects a southwest latitude above the northeast one with
            // IllegalArgumentException, which is not a JSONException and so reaches the caller.
            return new LatLngBounds(fromJson(json.getJSONObject("southwest")),
                    fromJson(json.getJSONObject("northeast")));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static LatLng fromJson(JSONObject json) throws JSONException {
        return new LatLng(json.getDouble("lat"), json.getDouble("lng"));
    }
}
