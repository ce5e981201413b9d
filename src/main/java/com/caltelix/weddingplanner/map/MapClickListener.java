/*
 * Handles a tap on the map by moving the single marker to the tapped point, recording it as
 * selectedLatLng, and centring the camera on it with cameraListener, whose a() then starts the
 * reverse address lookup.
 */
package com.caltelix.weddingplanner.map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements GoogleMap.OnMapClickListener {
	
	final private AddressMapActivity_V2 owner;

	MapClickListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(LatLng point) {
		if (owner.marker != null && owner.marker.d()) {
			owner.marker.c();
		}

		owner.placeMarker(point);
		owner.selectedLatLng = point;
		owner.map.animateCamera(CameraUpdateFactory.newLatLng(point), owner.cameraListener);
	}
}
