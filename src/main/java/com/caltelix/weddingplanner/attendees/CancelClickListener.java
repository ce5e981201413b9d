/*
 * Cancel-button handler for AttendeeMealDialog that closes the dialog without writing anything to
 * the attendee store.
 */
package com.caltelix.weddingplanner.attendees;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	private final AttendeeMealDialog dialog;
	
	CancelClickListener(AttendeeMealDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
