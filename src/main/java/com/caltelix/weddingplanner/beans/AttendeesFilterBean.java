/*
 * Carries one filter entry for an attendee list: the AttendeeFilter kind, an actual and a total
 * count, a resource value, a sort order, a meal label and a position. All fields are public and
 * are set together by the constructor.
 */
package com.caltelix.weddingplanner.beans;

import com.caltelix.weddingplanner.attendees.AttendeeFilter;

public class AttendeesFilterBean {

	public AttendeeFilter filterType;
	public int actualCount;
	public int totalCount;
	public int backGroundRes;
	public int sortOrder;
	public int position;
	/**
	 * The empty default is replaced by whatever the constructor receives, including null.
	 */
	public String meal = "";

	public AttendeesFilterBean(AttendeeFilter filterType, int actualCount,
			int totalCount, int backGroundRes, int sortOrder, String meal, int position) {
		super();
		this.filterType = filterType;
		this.actualCount = actualCount;
		this.totalCount = totalCount;
		this.backGroundRes = backGroundRes;
		this.sortOrder = sortOrder;
		this.meal = meal;
		this.position = position;
	}

	/**
	 * Leaves out sortOrder and position.
	 */
	@Override
	public String toString() {
		return "AttendeesFilterBean [filterType=" + filterType
				+ ", actualCount=" + actualCount + ", totalCount=" + totalCount
				+ ", backGroundRes=" + backGroundRes + ", meal=" + meal + "]";
	}

}
