package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.checklist.ChecklistFilterType;

/**
 * Maps the tapped view's tag back to a ChecklistFilterType and reports the choice.
 */
class ChecklistFilterClickListener implements View.OnClickListener {
	final ChecklistFilterAdapter adapter;
	ChecklistFilterClickListener(ChecklistFilterAdapter a) {
		this.adapter = a;
	}
	
	public void onClick(View v) {
		// determine which filter was selected
		ChecklistFilterType selected = ChecklistFilterType.ALL_TASK;
		if (v.getTag().equals(ChecklistFilterType.ALL_TASK.getLabel())) {
			selected = ChecklistFilterType.ALL_TASK;
		} else if (v.getTag().equals(ChecklistFilterType.OPEN_TASK.getLabel())) {
			selected = ChecklistFilterType.OPEN_TASK;
		} else if (v.getTag().equals(ChecklistFilterType.COMPLETED_TASK.getLabel())) {
			selected = ChecklistFilterType.COMPLETED_TASK;
		} else if (v.getTag().equals(ChecklistFilterType.CURRENT_TASK.getLabel())) {
			selected = ChecklistFilterType.CURRENT_TASK;
		}
		
		// This only records the choice. The highlight changes the next time getView runs.
		adapter.selectedFilter = selected;
		adapter.selectionListener.onFilterSelected(v, selected);			
	}
	
}
