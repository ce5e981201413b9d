/*
 * Opens a date picker titled Due Date. It starts from the fragment's stored dueDate in
 * milliseconds, and the fragment's dueDateSetListener receives the chosen date.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

import java.util.Calendar;

// Listener for the due date text view
class DueDateClickListener implements View.OnClickListener {

	final AddExpenseDialogFragment fragment;

	DueDateClickListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onClick(View view) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(fragment.dueDate);
		WeddingDatePickerFragment datePickerFragment = WeddingDatePickerFragment
				.newInstance("Due Date", cal, fragment.dueDateSetListener);
		// Uses the same date_picker tag as the paid date picker.
		datePickerFragment.show(fragment.getFragmentManager(), "date_picker");
	}
}
