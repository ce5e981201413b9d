/*
 * Looks up coordinates for an address, and an address for coordinates, over HTTP. Both public
 * methods build a query string and pass it to firstResult. firstResult sends a GET, reads the body
 * as UTF-8 JSON and returns the first result only when the status is OK; each caller then picks
 * out the fields it needs. Every error is logged and turned into null.
 */
package com.caltelix.weddingplanner.map;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.caltelix.weddingplanner.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Client of the geocoding web service whose address is the string setting geocoding_service_url.
 * It asks "?address=text" for a place and "?latlng=lat,lng" for the address of a point, and reads
 * results[0] of the JSON answer. Both calls block, so they run off the UI thread, and both return
 * null when the service fails or finds nothing.
 */
public class GeoCoder {

	private final String serviceUrl;

	public GeoCoder(Context context) {
		this.serviceUrl = context.getString(R.string.geocoding_service_url);
	}

	/**
	 * The position of the first match, or null.
	 */
	public LatLng geocode(String query) {
		try {
			// URL-encoding stops spaces and commas in the address from breaking the query; "1 Main
			// St" becomes "1+Main+St".
			JSONObject result = firstResult("address=" + URLEncoder.encode(query, "UTF-8"));
			if (result == null) {
				return null;
			}
			JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
			return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
		} catch (Exception e) {
			Log.e("GeoCoder", "geocode failed: " + e);
			return null;
		}
	}

	/**
	 * A one-line address of the point, or null.
	 */
	public String reverseGeocode(LatLng point) {
		try {
			// Locale.US forces a dot as the decimal mark on any device; six decimals give
			// latlng=37.774900,-122.419400.
			JSONObject result = firstResult(String.format(Locale.US, "latlng=%.6f,%.6f",
					point.latitude, point.longitude));
			if (result == null) {
				return null;
			}
			return result.getString("formatted_address");
		} catch (Exception e) {
			Log.e("GeoCoder", "reverse geocode failed: " + e);
			return null;
		}
	}

	private JSONObject firstResult(String parameters) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + "?" + parameters).openConnection();
		// Connecting and reading each time out after 10 seconds, so a dead network ends in an
		// exception, which the callers turn into null.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			// getResponseCode sends the request; any answer other than 200 yields null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// The body is collected in 4 KB chunks until the end of the stream and decoded only at
			// the end, so a multibyte character split across two chunks stays whole.
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONObject answer = new JSONObject(body.toString("UTF-8"));
			JSONArray results = answer.optJSONArray("results");
			// A missing status, any status other than OK, or a missing or empty results array all
			// count as no match.
			if (!"OK".equals(answer.optString("status")) || results == null || results.length() == 0) {
				return null;
			}
			return results.getJSONObject(0);
		} finally {
			// Runs on every path, including the early returns.
			connection.disconnect();
		}
	}
}
