/*
 * Shows the notification time row when the notification box is checked. When unchecked it uses
 * INVISIBLE rather than GONE, so the row keeps its space and the layout does not shift.
 */
package com.caltelix.weddingplanner.checklist;

import android.view.View;
import android.widget.CompoundButton;

/** Notification checkbox click listener */
class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final AddChecklistDialog dialog;
	
	NotificationCheckListener(AddChecklistDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
			dialog.notificationTimeLayout.setVisibility(View.VISIBLE);
		else
			dialog.notificationTimeLayout.setVisibility(View.INVISIBLE);
			
	}
}
