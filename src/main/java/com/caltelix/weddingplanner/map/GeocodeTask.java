/*
 * Looks up one typed query off the UI thread and centres the map on the match at zoom 10.
 * onPreExecute shows a progress dialog with the query in bold, doInBackground hands the query to
 * owner.geocoder, and onPostExecute passes the result to showResult. Each instance serves the
 * single query given to its constructor.
 */
package com.caltelix.weddingplanner.map;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class GeocodeTask extends AsyncTask<Void, Void, LatLng> {
	
	final private AddressMapActivity_V2 owner;
	private ProgressDialog progressDialog;
	private String query;

	public GeocodeTask(AddressMapActivity_V2 owner, String query) {
		this.owner = owner;
		this.query = query;
	}
	
	@Override
	protected void onPreExecute() {
		if (owner.marker != null && owner.marker.d()) {
			owner.marker.c();
		}
		
		// The dialog is created on the UI thread and dismissed in showResult while the owner is
		// still alive, whether or not a match was found.
		progressDialog = new ProgressDialog(owner);
		progressDialog.setMessage(owner.buildSearchingText(query));
		progressDialog.show();
	}

	@Override
	protected LatLng doInBackground(Void... params) {
		return geocodeQuery(params);
	}
	
	protected LatLng geocodeQuery(Void... params) {
		return owner.geocoder.geocode(query);
	}
	
	@Override
	protected void onPostExecute(LatLng location) {
		showResult(location);
	}
	
	protected void showResult(LatLng location) {
		// isDestroyed exists only from JELLY_BEAN_MR1, so older devices rely on isFinishing alone;
		// once the activity is going away neither the dialog nor the map is touched.
		if (owner.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner.isDestroyed())) {
			return;
		}
		progressDialog.dismiss();
		// A null result means no match: the dialog closes and the camera stays where it was.
		if (location != null) {
			owner.map.a(CameraUpdateFactory.newLatLngZoom(location, 10));
		}
	}
}
