/*
 * Handles marker drags: c(Marker) stores the LatLng from marker.a() as selectedLatLng and centres
 * the camera there with cameraListener, which leads to the address lookup. a(Marker) calls
 * marker.c() when marker.d() is true, and b(Marker) does nothing.
 */
package com.caltelix.weddingplanner.map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MapMarkerListener implements GoogleMap.OnMarkerDragListener {
	
	final private AddressMapActivity_V2 owner;

	MapMarkerListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(Marker marker) {
		if (marker.d()) {
			marker.c();
		}
	}
	
	@Override
	public void c(Marker marker) {
		owner.selectedLatLng = marker.a();
		owner.map.animateCamera(CameraUpdateFactory.newLatLng(marker.a()), owner.cameraListener);
	}
	
	@Override
	public void b(Marker marker) {
		
	}
}
