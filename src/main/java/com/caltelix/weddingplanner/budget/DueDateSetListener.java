/*
 * Stores the picked date in the fragment's dueDate, then refreshes the due date label.
 */
package com.caltelix.weddingplanner.budget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// Listener for the due date picker
class DueDateSetListener implements DatePickerDialog.OnDateSetListener {

	final AddExpenseDialogFragment fragment;

	DueDateSetListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Only year, month and day are set, so the stored millis keep the current time of day. The
		// month is zero-based, as the picker passes it.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		fragment.dueDate = cal.getTimeInMillis();
		fragment.updateDueDateText();
	}
}
