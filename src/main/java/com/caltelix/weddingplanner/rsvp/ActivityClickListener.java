package com.caltelix.weddingplanner.rsvp;

import android.app.DialogFragment;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.options.OptionsDialog;

/**
 * The Class ActivityClickListener represents the action to be taken on
 * click events related to the rsvp action bar.
 */
class ActivityClickListener implements View.OnClickListener {

	/** parent activity **/
	final RSVPActivity activity;


	/**
	 * Instantiates a new rsvp action bar click listener.
	 * 
	 * @param rsvpActivity
	 */
	ActivityClickListener(RSVPActivity rsvpActivity) {
		activity = rsvpActivity;
	}


	/*
	 * On click, performs actions based on view id
	 */
	@Override
	public void onClick(View view) {

		// Dispatches on view id. Clicks from any other view are ignored.
		if (view.getId() == R.id.ab_rsvp_home) {
			activity.finish();
		} else if (view.getId() == R.id.ab_rsvp_customize_meals) {
			// Opens the meal options dialog. Its dismiss listener does nothing on dismiss
			// requests.
			DialogFragment dialogFragment =
					OptionsDialog.newInstance(OptionType.MEAL, new com.caltelix.weddingplanner.rsvp.OptionsDialogListener(this));
			dialogFragment.show(activity.getFragmentManager(), "options_dialog");
		}
	}
}
