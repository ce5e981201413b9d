/*
 * Save-button handler that hands the click to AttendeeMealDialog.saveMeal, which stores the
 * choices and closes the dialog.
 */
package com.caltelix.weddingplanner.attendees;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	
	private final AttendeeMealDialog dialog;
	
	SaveClickListener(AttendeeMealDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.saveMeal();
	}
}
