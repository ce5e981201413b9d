/*
 * Holds one checklist task with its time frame, due date, due time, completion flag and
 * description, plus a selected flag set only through setSelected. toSearchText flattens the
 * readable fields into one string for text search, formatting the dates through DateUtils.
 */
package com.caltelix.weddingplanner.beans;

import com.caltelix.weddingplanner.util.DateUtils;

public class CheckListBean {

	/**
	 * Starts false and is not part of the constructor; only setSelected changes it.
	 */
	private boolean selected = false;
	private int id;
	private String task;
	private String timeFrame;
	private long dueDate;
	private long dueTime;
	private boolean isCompleted;
	private String description;
	
	public CheckListBean(int id, String task, String timeFrame,
			long dueDate, long dueTime, boolean isCompleted, String description) {
		super();
		this.id = id;
		this.task = task;
		this.timeFrame = timeFrame;
		this.dueDate = dueDate;
		this.dueTime = dueTime;
		this.isCompleted = isCompleted;
		this.description = description;
	}

	public void setSelected(boolean selected){
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public String getTask() {
		return task;
	}

	public String getTimeFrame() {
		return timeFrame;
	}

	public long getDueDate() {
		return dueDate;
	}

	public long getDueTime() {
		return dueTime;
	}

	public boolean isCompleted() {
		return isCompleted;
	}
	
	public String getDescription() {
		return description;
	}

	/**
	 * Omits dueTime and selected.
	 */
	@Override
	public String toString() {
		return "CheckListBean [id=" + id + ", task=" + task + ", timeFrame="
				+ timeFrame + ", dueDate=" + dueDate + ", isCompleted="
				+ isCompleted + ", description=" + description + "]";
	}
	
	/**
	 * Null strings and zero dates are skipped. dueDate is formatted with "dd-MMM-yyyy" and dueTime
	 * with "hh:mm aaa", each followed by a space. The description, when present, ends the text
	 * with no trailing space. Example: task "Book venue", every other string null and both times 0
	 * gives "Book venue ".
	 */
	public String toSearchText(){
		return
		(task != null ? task+" " : "")+
		(timeFrame != null ? timeFrame+" " : "")+
		(dueDate != 0 ? DateUtils.formatMillis(dueDate, "dd-MMM-yyyy")+" " : "")+
		(dueTime != 0 ? DateUtils.formatMillis(dueTime, "hh:mm aaa")+" " : "")+
		(description != null ? description: "");
	}
}
