/*
 * Turns one LatLng into address text off the UI thread and shows it on the marker. onPreExecute
 * puts placeholder text on the marker through a(String), doInBackground asks owner.geocoder about
 * the first point passed to execute, and showAddress writes the result back.
 */
package com.caltelix.weddingplanner.map;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

class ReverseGeocodeTask extends AsyncTask<LatLng, Void, String> {
	
	final private AddressMapActivity_V2 owner;

	ReverseGeocodeTask(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() {
		if (owner.marker != null) {
			owner.marker.a("Loading address...");
			owner.marker.b();
		}
	}
	
	@Override
	protected String doInBackground(LatLng... params) {
		return reverseLookup(params);
	}
	
	protected String reverseLookup(LatLng... params) {
		LatLng latLng = params[0];
		return owner.geocoder.reverseGeocode(latLng);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showAddress(result);
	}
	
	protected void showAddress(String address) {
		String display = "Not available";
		// Null, empty or whitespace-only results all show "Not available"; for example "  " trims
		// to empty.
		if (address != null && !address.trim().isEmpty()) {
			display = address;
		}
		if (owner.marker != null) {
			owner.marker.c();
			owner.marker.a(display);
			owner.marker.b();
		}
	}
}
