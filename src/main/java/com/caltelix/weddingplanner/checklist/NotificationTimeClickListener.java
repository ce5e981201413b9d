/*
 * Opens a time picker titled "Notification Time", preset to the dialog's notificationTimeMillis.
 * The picker is shown with the dialog's fragment manager under the tag "time_picker", and the
 * chosen time goes to the dialog's timeSetListener.
 */
package com.caltelix.weddingplanner.checklist;

import android.view.View;

import com.caltelix.weddingplanner.newwedding.WeddingTimePickerFragment;

import java.util.Calendar;

/** Notification time click listener */
class NotificationTimeClickListener implements android.view.View.OnClickListener
{
	final AddChecklistDialog dialog;
	
	NotificationTimeClickListener(AddChecklistDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dialog.notificationTimeMillis);

		WeddingTimePickerFragment timePicker = WeddingTimePickerFragment.newInstance("Notification Time", calendar, dialog.timeSetListener);
		timePicker.show(dialog.getFragmentManager(), "time_picker");

	}
}
