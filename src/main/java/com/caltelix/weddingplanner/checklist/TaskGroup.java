package com.caltelix.weddingplanner.checklist;

import java.util.ArrayList;

/**
 * This bean represents a task category
 * 
 */
public class TaskGroup {

	/**
	 * The tasks list is the viewer's map list itself, not a copy.
	 */
	public String name;
	public ArrayList tasks;
	
	public TaskGroup(final String name, final ArrayList tasks) {
		super();
		this.name = name;
		this.tasks = tasks;
	}
}
