/*
 * Holds one scheduled event with an id, a name, a date as a long and a description, and renders it
 * as a single display line.
 */
package com.caltelix.weddingplanner.beans;

import com.caltelix.weddingplanner.util.DateUtils;

public class EventScheduleBean{

	private int id;
	private String name;
	private long date;
	private String description;

	public EventScheduleBean(int id, String name, long date, String description) {
		super();
		this.id = id;
		this.name = name;
		this.date = date;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * A null name or description and a zero date are skipped. A nonzero date is printed twice,
	 * first as "dd-MMM-yyyy" and then as "hh:mm aaa". Example: name "Dinner", date 0 and
	 * description null give "Dinner ".
	 */
	public String toDisplayString(){
		return 
				(name != null ? name+ " " : "")+
				(date != 0 ? DateUtils.formatMillis(date, "dd-MMM-yyyy")+" " : "")+
				(date != 0 ? DateUtils.formatMillis(date, "hh:mm aaa")+" " : "")+
				(description != null ? description: "");
	}
}
