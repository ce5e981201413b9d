/*
 * After a group expands, selects that group in the fragment's list so it is moved into view.
 */
package com.caltelix.weddingplanner.checklist;

import android.widget.ExpandableListView;

/** Group expand listener */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
	final CheckListViewerFragment fragment;
	
	GroupExpandListener(CheckListViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition)
	{
		fragment.listView.setSelectedGroup(groupPosition);
	}
}
