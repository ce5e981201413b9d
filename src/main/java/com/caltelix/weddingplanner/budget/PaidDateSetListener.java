/*
 * Stores the picked date in the fragment's paidDate, then refreshes the paid date label.
 */
package com.caltelix.weddingplanner.budget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// Listener for the paid date picker
class PaidDateSetListener implements DatePickerDialog.OnDateSetListener {

	final AddExpenseDialogFragment fragment;

	PaidDateSetListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Only year, month and day are set, so the stored millis keep the current time of day. The
		// month arrives zero-based from the picker.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		fragment.paidDate = cal.getTimeInMillis();
		fragment.updatePaidDateText();
	}
}
