/*
 * Enables or disables the due date and notification fields of the add/edit dialog whenever its due
 * date checkbox changes.
 */
package com.caltelix.weddingplanner.checklist;

import android.widget.CompoundButton;

/** Due date checkbox click listener */
class DueDateCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final AddChecklistDialog dialog;
	
	DueDateCheckListener(AddChecklistDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		dialog.setDueDateEnabled(isChecked);
	}
}
