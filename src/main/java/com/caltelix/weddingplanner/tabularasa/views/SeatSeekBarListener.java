/*
 * Keeps SeatCountDialog's value fields and count labels in step with its seek bars. Changes are
 * tracked whether or not they come from the user, so SeatSaveListener always reads the bars'
 * latest positions.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.widget.SeekBar;

import com.caltelix.weddingplanner.tabularasa.TabularasaConstants;

class SeatSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {

	final SeatCountDialog dialog;

	SeatSeekBarListener(SeatCountDialog SeatCountDialog) {
		this.dialog = SeatCountDialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// In SEAT_STYLE_2 the changed bar is matched by id against the four bars, so the bars need
		// distinct ids; a bar that matches none is ignored.
		if(dialog.mode==TabularasaConstants.SEAT_STYLE_2){
			
			if (seekBar.getId() == dialog.leftSeekBar.getId()) {
				dialog.leftValue = progress;
				dialog.leftCountView.setText("" + progress);

			} else if (seekBar.getId() == dialog.topSeekBar
					.getId()) {
				dialog.topValue = progress;
				dialog.topCountView.setText("" + progress);

			} else if (seekBar.getId() == dialog.rightSeekBar
					.getId()) {
				dialog.rightValue = progress;
				dialog.rightCountView.setText("" + progress);

			} else if (seekBar.getId() == dialog.bottomSeekBar
					.getId()) {
				dialog.bottomValue = progress;
				dialog.bottomCountView.setText("" + progress);

			}
		}else if(dialog.mode==TabularasaConstants.SEAT_STYLE_1 || dialog.mode==TabularasaConstants.SEAT_STYLE_3
				|| dialog.mode==TabularasaConstants.SEAT_STYLE_4 || dialog.mode == TabularasaConstants.SEAT_STYLE_5
				|| dialog.mode==TabularasaConstants.SEAT_STYLE_6){
			
			// In the single-bar modes, only changes from the total bar are stored.
			if (seekBar.getId() == dialog.totalSeekBar.getId()) {
				
				dialog.totalValue = progress;
				dialog.totalCountView.setText("" + progress);
			}
			
		}
		
	}

	/**
	 * Start and stop of dragging need no handling, because every step is already stored in
	 * onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
