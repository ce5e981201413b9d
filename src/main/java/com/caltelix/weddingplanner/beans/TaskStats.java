/*
 * Immutable set of four task counts, copied by the constructor into final fields.
 */
package com.caltelix.weddingplanner.beans;

/**
 * Counts of checklist tasks for the checklist filter and the home card.
 */
public class TaskStats {

	private final int totalCount;
	private final int openCount;
	private final int completedCount;
	private final int currentCount;

	/**
	 * The parameter all lands in totalCount; nothing checks that open plus completed equals it, or
	 * how current relates to the rest.
	 */
	public TaskStats(int all, int open, int completed, int current) {
		this.totalCount = all;
		this.openCount = open;
		this.completedCount = completed;
		this.currentCount = current;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getOpenCount() {
		return openCount;
	}

	public int getCompletedCount() {
		return completedCount;
	}

	public int getCurrentCount() {
		return currentCount;
	}
}
