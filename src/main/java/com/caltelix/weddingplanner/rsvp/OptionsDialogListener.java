package com.caltelix.weddingplanner.rsvp;

import com.caltelix.weddingplanner.options.DismissListener;

/**
 * Receives dismiss requests from the meal options dialog; the callback ignores the favorite flag
 * and does nothing.
 */
class OptionsDialogListener implements DismissListener {

	final ActivityClickListener owner;



	OptionsDialogListener(ActivityClickListener activitymealClickListener) {
		owner  = activitymealClickListener;
		
	}

	@Override
	public void onDismissRequested(boolean isFavorite) {

		
	}

}
