/*
 * Routes clicks on the checklist dialog's cancel button to dismiss and clicks on its save button
 * to saveChecklist; clicks on other views are ignored.
 */
package com.caltelix.weddingplanner.checklist;

import android.view.View;

import com.caltelix.weddingplanner.R;

/** Button click listener */
class ButtonClickHandler implements View.OnClickListener
{
	final AddChecklistDialog dialog;
	
	ButtonClickHandler(AddChecklistDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.newCheckListCancelBtn:
			dialog.dismiss();
			break;
		case R.id.newCheckListSaveBtn:
			dialog.saveChecklist();
			break;
		}

	}
}
