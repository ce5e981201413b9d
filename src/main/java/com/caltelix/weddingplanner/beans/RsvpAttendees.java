/*
 * Holds one RSVP response: attendee names, a meal choice, whether they attend and a count. All are
 * set in the constructor, and only the meal and the count can change afterwards.
 */
package com.caltelix.weddingplanner.beans;

import java.util.Arrays;

/**
 * This class represents a class with attendees who is coming
 * 
 */
public class RsvpAttendees {
	
	private int rsvpId;
	private String[] names;
	private String meal;
	private boolean attending;
	private int attendeeCount;
	
	public RsvpAttendees(final int rsvpId, final String[] names, final String meal, final boolean attending, final int attendingCount) {
		this.rsvpId = rsvpId;
		// The names array is kept by reference, so later changes to the caller's array show
		// through getNames.
		this.names = names;
		this.meal = meal;
		this.attending = attending;
		this.attendeeCount = attendingCount;
	}
	
	public String[] getNames() {
		return names;
	}
	public String getMeal() {
		return meal;
	}
	public void setMeal(final String meal) {
		this.meal = meal;
	}
	public boolean isAttending() {
		return attending;
	}
	public int getRsvpId() {
		return attendeeCount;
	}
	public int getAttendeeCount() {
		return rsvpId;
	}
	public void setAttendeeCount(final int count) {
		this.attendeeCount = count;
	}
	
	@Override
	public String toString() {
		return "RsvpAttendeesBean [isAttending=" +
				" names=" + Arrays.toString(names) +
				", meal=" + meal + "]";
	}
}
