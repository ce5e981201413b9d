/*
 * Sets the reminder to the picked hour and minute on the day of the dialog's due date, then
 * refreshes the shown time.
 */
package com.caltelix.weddingplanner.checklist;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/** Notification time set listener */
class NotificationTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	final AddChecklistDialog dialog;
	
	NotificationTimeSetListener(AddChecklistDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		// The base is dueDateMillis, not the previous reminder. Picking 18:45 therefore gives
		// 18:45:00 on the due day; milliseconds keep the value carried in dueDateMillis.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dialog.dueDateMillis);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		
		dialog.notificationTimeMillis = calendar.getTimeInMillis();
		dialog.updateNotificationTimeText();
	}
}
