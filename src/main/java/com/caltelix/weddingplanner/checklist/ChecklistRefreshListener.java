/*
 * Reloads the checklist fragment after an item is added or edited by refreshing the filter and
 * re-applying the current one; the id and type are ignored.
 */
package com.caltelix.weddingplanner.checklist;

import com.caltelix.weddingplanner.util.ChangeType;

/**
 * Checklist refresh listener
 */
class ChecklistRefreshListener implements ChecklistChangeListener
{
	final CheckListViewerFragment fragment;

	ChecklistRefreshListener(CheckListViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onChecklistChanged(int id, ChangeType type)
	{
		fragment.refreshFilter();
		fragment.setFilter(fragment.filter);
	}

}
