/*
 * Holds one timeline event: two ids, a name, start and end times as long values, a description, an
 * all-day flag, contacts and comments as text, a section name, a location and a public flag. A
 * separate sectionRow flag is not part of the constructor; it starts false and changes only
 * through setSectionRow. toSearchText flattens the readable text and the times into one search
 * string.
 */
package com.caltelix.weddingplanner.beans;

import com.caltelix.weddingplanner.util.DateUtils;

public class TimelineEventBean{

	private int id;
	private int eventId;
	private String eventName;
	private long startTime;
	private long endTime;
	private String description;
	private String contacts;
	private String comments;
	/**
	 * Starts false on every new bean; isSectionRow reports it, and setSectionRow is the only way
	 * to change it.
	 */
	private boolean sectionRow = false;
	private String sectionName;
	private String location;
	private boolean isPublic = false;
	private boolean allDay;

	/**
	 * Here allDay sits between description and contacts, unlike in the field list. eventId and
	 * location have no getters.
	 */
	public TimelineEventBean(int id, int eventId, String eventName, long startTime,
			long endTime, String description, boolean allDay, String contacts, String comments, String sectionName, String location, boolean isPublic) {
		super();
		this.id = id;
		this.eventId = eventId;
		this.eventName = eventName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.description = description;
		this.contacts = contacts;
		this.comments = comments;
		this.sectionName = sectionName;
		this.location = location;
		this.isPublic = isPublic;
		this.allDay = allDay;
	}

	public int getId() {
		return id;
	}

	public String getEventName() {
		return eventName;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getDescription() {
		return description;
	}

	public String getContacts() {
		return contacts;
	}

	public String getComments() {
		return comments;
	}

	public boolean isSectionRow() {
		return sectionRow;
	}

	public boolean isPublic() {
		return isPublic;
	}
	
	public boolean isAllDay(){
		return allDay;
	}

	public void setSectionRow(boolean sectionRow) {
		this.sectionRow = sectionRow;
	}

	public String getSectionName() {
		return sectionName;
	}

	/**
	 * Omits location, isPublic and allDay.
	 */
	@Override
	public String toString() {
		return "TimeLineBean [id=" + id + ", event_id=" + eventId + ", eventName="
				+ eventName + ", startTime=" + startTime + ", endTime="
				+ endTime + ", description=" + description + ", contacts="
				+ contacts + ", comments=" + comments + ", isSection="
				+ sectionRow + ", section=" + sectionName + "]";
	}

	/**
	 * eventName always leads, and comments, sectionName and description are skipped when null.
	 * Nonzero start and end times both use "dd-MMM-yyyy  hh:mm aaa", with two spaces between date
	 * and time. The end time ends the string with no trailing space. Example: eventName "Toast"
	 * with everything else null or 0 gives "Toast ".
	 */
	public String toSearchText(){
		return eventName + " " + 
				(comments != null ? comments+" ": "")+
				(sectionName != null ? sectionName+" ": "")+
				(description != null ? description+" ": "")+
				(startTime != 0 ? DateUtils.formatMillis(startTime, "dd-MMM-yyyy  hh:mm aaa")+" ": "")+
				(endTime != 0 ? DateUtils.formatMillis(endTime, "dd-MMM-yyyy  hh:mm aaa"): "");
	}
}
