/*
 * Holds one rsvp_meals row's meal and attending value, keyed elsewhere by contact id, with the
 * processor that read it.
 */
package com.caltelix.weddingplanner.rsvp;

class AttendeeBean {

	String meal;
	int           attending;
	final RsvpDataProcessor owner;

	public AttendeeBean(RsvpDataProcessor rsvpDataProcessor, String meal, int isAttending) {
		super();
		owner = rsvpDataProcessor;
		this.meal      = meal;
		this.attending = isAttending;
	}

	@Override
	public String toString() {
		return "AttendeeBean [meal=" + meal + ", isAttending=" + attending + "]";
	}

}
