/*
 * Holds the item chosen for deletion and asks the fragment to delete it on a click in the
 * confirmation dialog; the button index is ignored.
 */
package com.caltelix.weddingplanner.checklist;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.beans.CheckListBean;

/** Delete confirmation listener*/
class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final CheckListViewerFragment fragment;
	private final CheckListBean item;
	
	DeleteConfirmListener(CheckListViewerFragment fragment, CheckListBean item)
	{
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		fragment.deleteTask(item);
	}
}
