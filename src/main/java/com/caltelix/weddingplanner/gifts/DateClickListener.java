/*
 * When the date text is tapped, opens a picker titled "Received Date" that starts at the dialog's
 * dateMillis and reports the choice to dateSetListener.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

import java.util.Calendar;

class DateClickListener implements View.OnClickListener {
	final AddGiftDialog dialog;

	DateClickListener(AddGiftDialog addGiftDialog) {
		dialog = addGiftDialog;
	}

	@Override
	public void onClick(View view) {
		// Taps do nothing while the date box is unchecked.
		if (dialog.dateCheckBox.isChecked()) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(dialog.dateMillis);
			WeddingDatePickerFragment.newInstance(
					"Received Date", calendar,
					dialog.dateSetListener).show(dialog.getFragmentManager(),
					"datePicker");
		}
	}
}
