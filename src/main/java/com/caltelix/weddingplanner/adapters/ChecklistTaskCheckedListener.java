package com.caltelix.weddingplanner.adapters;

import android.widget.CompoundButton;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.checklist.TaskGroup;

class ChecklistTaskCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ChecklistAdapter adapter;
	
	ChecklistTaskCheckedListener(ChecklistAdapter a) {
		this.adapter = a;
	}
	
	/**
	 * The new state comes from inverting the bean's stored value; isChecked is not read.
	 */
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// use tags to retrieve the position of the completed task
		int groupPosition = ((Integer)buttonView.getTag(R.id.checklist_group_position)).intValue();
		int itemPosition = ((Integer)buttonView.getTag(R.id.checklist_item_position)).intValue();
		// Indexes visibleGroups with the positions tagged in getChildView.
		com.caltelix.weddingplanner.beans.CheckListBean cb = (com.caltelix.weddingplanner.beans.CheckListBean) ((TaskGroup)adapter.visibleGroups.get(groupPosition)).tasks.get(itemPosition);
		
		// ask the task controller to set the task to be completed
		boolean success = adapter.taskUpdater.setCompleted(cb.getId(), !cb.isCompleted());
		if (success) {
			// call the value change listener
			adapter.changeListener.onValueChanged(true);					
		}
	}
	
}
