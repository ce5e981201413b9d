/*
 * Handles the checklist toolbar: the home button returns to the main screen, and the add button
 * opens the edit dialog with id -1, meaning a new item.
 */
package com.caltelix.weddingplanner.checklist;

import android.view.View;

import com.caltelix.weddingplanner.R;

/** Toolbar click listener */
class ToolbarClickListener implements View.OnClickListener
{
	final CheckListViewerFragment fragment;

	ToolbarClickListener(CheckListViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.ab_checklist_home)
		{
			fragment.returnToMain();
		} else if (v.getId() == R.id.ab_checklist_addnewchecklist)
		{
			fragment.showEditDialog(-1);
		}
	}
}
