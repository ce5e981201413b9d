/*
 * Camera callback shared by map taps and marker drags; a() starts the address lookup for
 * owner.selectedLatLng and b() does nothing.
 */
package com.caltelix.weddingplanner.map;

import com.google.android.gms.maps.GoogleMap;

class MapCameraIdleListener implements GoogleMap.CancelableCallback {

	final private AddressMapActivity_V2 owner;

	MapCameraIdleListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void a() {
		owner.reverseGeocode(owner.selectedLatLng);
	}

	@Override
	public void b() {
		
	}
}
