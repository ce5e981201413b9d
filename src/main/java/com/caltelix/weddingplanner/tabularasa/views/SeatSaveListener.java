/*
 * Saves the seat dialog's current values: the static mode picks which SeatCountListener method
 * receives them, and the dialog closes in every case.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.View;

import com.caltelix.weddingplanner.tabularasa.TabularasaConstants;

class SeatSaveListener implements View.OnClickListener {
	
	final SeatCountDialog dialog;
	SeatSaveListener(SeatCountDialog SeatCountDialog) {
		this.dialog = SeatCountDialog;
	}

	@Override
	public void onClick(View v) {
		
		if(dialog.mode==TabularasaConstants.SEAT_STYLE_2){
			// The arguments go in the order top, right, bottom, left, which differs from the
			// dialog's field order.
			dialog.seatListener.setSeatCounts(dialog.topValue, dialog.rightValue, 
					dialog.bottomValue, dialog.leftValue);
		}
		else if(dialog.mode==TabularasaConstants.SEAT_STYLE_1){
			dialog.seatListener.setSeatTotal(dialog.totalValue);
		}else if(dialog.mode==TabularasaConstants.SEAT_STYLE_3){
			
			dialog.seatListener.setStrokeWidth(dialog.totalValue);
		}else if(dialog.mode==TabularasaConstants.SEAT_STYLE_4){
			
			dialog.seatListener.setFontSize(dialog.totalValue);
		}else if(dialog.mode==TabularasaConstants.SEAT_STYLE_5){
			
			dialog.seatListener.setRadius(dialog.totalValue);
		}else if(dialog.mode==TabularasaConstants.SEAT_STYLE_6){
			
			dialog.seatListener.setLeafCount(dialog.totalValue);
		}
		// Runs even when no mode matched, in which case nothing is reported.
		dialog.dismiss();
	}
}
