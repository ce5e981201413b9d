/*
 * Saves the area under the frame, then reports RESULT_OK and finishes, so the bounds are stored
 * before the map activity closes.
 */
package com.caltelix.weddingplanner.map;

import android.app.Activity;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	
	final private AddressMapActivity_V2 owner;

	ConfirmClickListener(AddressMapActivity_V2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.saveSelectedAddress();
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	}
}
