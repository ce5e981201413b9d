/*
 * Opens a date picker titled "Due date", preset to the dialog's dueDateMillis. The chosen date
 * goes to the dialog's dateSetListener. The picker is shown with the dialog's own fragment manager
 * under the tag "date_dialog".
 */
package com.caltelix.weddingplanner.checklist;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingDatePickerFragment;

import java.util.Calendar;

/** Due date click listener */
class DueDateClickListener implements android.view.View.OnClickListener
{
	final AddChecklistDialog dialog;
	
	DueDateClickListener(AddChecklistDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dialog.dueDateMillis);

		WeddingDatePickerFragment datePicker = WeddingDatePickerFragment.newInstance("Due date", calendar, dialog.dateSetListener);
		datePicker.show(dialog.getFragmentManager(), "date_dialog");

	}
}
