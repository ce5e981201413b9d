/*
 * Flips the frame between shown and hidden on each tap, using regionShown, which setRegionVisible
 * keeps in step with the frame and its label.
 */
package com.caltelix.weddingplanner.map;

import android.view.View;

class RegionToggleClickListener implements View.OnClickListener {

	final private AddressMapActivity_V2 owner;

	RegionToggleClickListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.regionShown) {
			owner.setRegionVisible(false);
		} else {
			owner.setRegionVisible(true);
		}
	}
}
