/*
 * The labels serve as the filter rows' view tags and match the column aliases in TaskStatsLoader's
 * count query.
 */
package com.caltelix.weddingplanner.checklist;

/**
 * Defines filter type for showing tasks
 * 
 */
public enum TaskFilter {
	
	ALL_TASK("all_task"), OPEN_TASK("open_task"), COMPLETED_TASK("completed_task"),CURRENT_TASK("current_task");
	
	private String label;
	
	private TaskFilter(final String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
}
