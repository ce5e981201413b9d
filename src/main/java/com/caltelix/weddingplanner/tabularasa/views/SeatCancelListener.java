/*
 * Closes the seat count dialog when cancel is tapped, leaving the listener untouched.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.View;

class SeatCancelListener implements View.OnClickListener {

	final SeatCountDialog dialog;

	SeatCancelListener(SeatCountDialog SeatCountDialog) {
		this.dialog = SeatCountDialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
	}
};
