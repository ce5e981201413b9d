/*
 * Holds the data built by AttendeesDao.getAttendeeMeal for one rsvp_meals row: its meal, the raw
 * attending flag, the title/first/middle/last name parts, and whether the contact_id was negative.
 */
package com.caltelix.weddingplanner.attendees;

import java.util.Arrays;

public class AttendeeMealBean {
	final AttendeesDao owner;
	String meal;
	int isAttending;
	String names[];
	boolean isGuest;

	public AttendeeMealBean(AttendeesDao owner,String meal, int isAttending, String[] names, boolean isGuest) {
		this.owner = owner;
		this.meal = meal;
		this.isAttending = isAttending;
		this.names = names;
		this.isGuest = isGuest;
	}

	@Override
	public String toString() {
		return "Attendee_MealBean [meal=" + meal + ", isAttending="
				+ isAttending + ", names=" + Arrays.toString(names) + "]";
	}
	
}
