/*
 * Carries one attendee row for display. The constructor stores its six arguments and every getter
 * returns one of them unchanged, with no checks and no setters. An instance never changes after
 * construction, except through the Contact2 it holds, whose fields are public.
 */
package com.caltelix.weddingplanner.attendees;

import com.caltelix.weddingplanner.beans.Contact2;

/**
 * One attendee as the hotel and flight screens list it: the rsvp_meals row (attendeeMealId), the
 * invitation it belongs to (rsvpId, shown as the attendee number), the contact and its flags.
 * contactId is the raw contact_id of the row, negative for a guest.
 */
public class Attendee {

	private int attendeeMealId;
	private int rsvpId;
	/**
	 * Raw contact_id as stored; nothing here compares it with contact's own id or derives anything
	 * from its sign.
	 */
	private int contactId;
	private Contact2 contact;
	private boolean isCouple;
	private boolean isLocal;

	public Attendee(int attendeeMealId, int rsvpId, int contactId, Contact2 contact,
			boolean isCouple, boolean isLocal) {
		this.attendeeMealId = attendeeMealId;
		this.rsvpId = rsvpId;
		this.contactId = contactId;
		this.contact = contact;
		this.isCouple = isCouple;
		this.isLocal = isLocal;
	}

	public int getAttendeeMealId() {
		return attendeeMealId;
	}

	/**
	 * Same value as getAttendeeMealId: the rsvp_meals id that keys the attendees row.
	 */
	public int getMealId() {
		return attendeeMealId;
	}

	/**
	 * The rsvp id, 0 for the couple's own rows.
	 */
	public int getListId() {
		return rsvpId;
	}

	public int getContactId() {
		return contactId;
	}

	public Contact2 getContact() {
		return contact;
	}

	public boolean isCouple() {
		return isCouple;
	}

	public boolean isLocal() {
		return isLocal;
	}
}
