/*
 * Turns a tap on a filter option into a TaskFilter, which works only if ChecklistFilterAdapter
 * tagged each view with a string equal to that filter's getLabel value.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.checklist.TaskFilter;

/**
 * Maps the tapped view's tag back to a TaskFilter and reports the choice.
 */
class ChecklistFilterClickListener implements View.OnClickListener {
	final ChecklistFilterAdapter adapter;
	ChecklistFilterClickListener(ChecklistFilterAdapter a) {
		this.adapter = a;
	}
	
	public void onClick(View v) {
		// determine which filter was selected
		TaskFilter selected = TaskFilter.ALL_TASK;
		if (v.getTag().equals(TaskFilter.ALL_TASK.getLabel())) {
			selected = TaskFilter.ALL_TASK;
		} else if (v.getTag().equals(TaskFilter.OPEN_TASK.getLabel())) {
			selected = TaskFilter.OPEN_TASK;
		} else if (v.getTag().equals(TaskFilter.COMPLETED_TASK.getLabel())) {
			selected = TaskFilter.COMPLETED_TASK;
		} else if (v.getTag().equals(TaskFilter.CURRENT_TASK.getLabel())) {
			selected = TaskFilter.CURRENT_TASK;
		}
		
		// The field is set before the callback, so the listener already sees the new choice.
		adapter.selectedFilter = selected;
		adapter.selectionListener.onFilterSelected(v, selected);			
	}
	
}
