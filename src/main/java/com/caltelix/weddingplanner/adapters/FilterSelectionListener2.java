package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.checklist.TaskFilter;

/**
 * Represents a listener dedicated to handling filter selection events
 * from the ChecklistFilterAdapter.
 */
public interface FilterSelectionListener2 {
	
	/**
	 * A callback to allow the target activity to handle special changes
	 * to the UI when the user selects a different filter
	 * 
	 * @param parent the parent view that was selected
	 * @param status the new status to update
	 */
	public void onFilterSelected(View parent, TaskFilter status);		

}
