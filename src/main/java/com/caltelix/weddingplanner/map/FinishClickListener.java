/*
 * Closes the map activity from the action bar back arrow without saving bounds or setting a
 * result.
 */
package com.caltelix.weddingplanner.map;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	
	final private AddressMapActivity_V2 owner;

	FinishClickListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
