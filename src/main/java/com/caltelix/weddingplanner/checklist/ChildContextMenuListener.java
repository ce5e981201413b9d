/*
 * Turns a click on a child row into showing that row's context menu; returning true marks the
 * click handled, so no other click handling runs.
 */
package com.caltelix.weddingplanner.checklist;

import android.view.View;
import android.widget.ExpandableListView;

/** Child click listener */
class ChildContextMenuListener implements ExpandableListView.OnChildClickListener
{
	final CheckListViewerFragment fragment;
	
	ChildContextMenuListener(CheckListViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		parent.showContextMenuForChild(v);
		return true;
	}
}
