/*
 * Stores the picked date as the dialog's due date and shows it formatted as dd-MMM-yyyy.
 */
package com.caltelix.weddingplanner.checklist;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

/** Due date set listener */
class DueDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final AddChecklistDialog dialog;

	DueDateSetListener(AddChecklistDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// Only year, month and day are set, so the time of day stays that of the moment the date
		// was picked. monthOfYear is zero-based, like Calendar.MONTH.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		dialog.dueDateMillis = calendar.getTimeInMillis();
		dialog.dueDateText.setText(DateUtils.formatMillis(dialog.dueDateMillis, "dd-MMM-yyyy"));

	}
}
