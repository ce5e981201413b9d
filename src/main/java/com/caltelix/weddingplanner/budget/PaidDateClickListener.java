/*
 * Opens a date picker titled Paid Date. It starts at the fragment's stored paidDate, and
 * paidDateSetListener receives the choice.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

import java.util.Calendar;

// Listener for the paid date text view
class PaidDateClickListener implements View.OnClickListener {

	final AddExpenseDialogFragment fragment;

	PaidDateClickListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onClick(View view) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(fragment.paidDate);
		WeddingDatePickerFragment datePickerFragment = WeddingDatePickerFragment
				.newInstance("Paid Date", cal, fragment.paidDateSetListener);
		// Shares the date_picker tag with the due date picker.
		datePickerFragment.show(fragment.getFragmentManager(), "date_picker");
	}
}
