/*
 * Reloads the checklist fragment's current filter only when a toggle reports true; a false value
 * changes nothing.
 */
package com.caltelix.weddingplanner.checklist;

/** Completion refresh listener */
class CompletionRefreshListener implements ToggleCallback
{
	final CheckListViewerFragment fragment;
	
	CompletionRefreshListener(CheckListViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onValueChanged(boolean completed)
	{
		if (completed)
		{
			fragment.refreshFilter();
			fragment.setFilter(fragment.filter);
		}
	}
}
