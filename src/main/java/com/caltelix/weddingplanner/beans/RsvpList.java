/*
 * Represents one entry of an RSVP list: an id, its contacts, a list category, whether a reply was
 * received and an attending count. buildIdList flattens the ids into one space-separated string.
 */
package com.caltelix.weddingplanner.beans;

import com.caltelix.weddingplanner.util.ListCategory;

import java.util.Arrays;

/**
 * This class represent an item in RSVP list
 * 
 */
public class RsvpList {

	private int rsvpId;
	private Contact2[] contacts;
	private ListCategory listType;
	private boolean received;
	private int attendingCount;
	
	public RsvpList(final int rsvpId, final Contact2[] contacts, final ListCategory listType,
			final boolean received, final int count) {
		this.rsvpId = rsvpId;
		this.contacts = contacts;
		this.listType = listType;
		this.received = received;
		this.attendingCount = count;
	}
	
	public int getRsvpId() {
		return rsvpId;
	}
	public Contact2[] getContacts() {
		return contacts;
	}
	public ListCategory getListType() {
		return listType;
	}
	public boolean isReceived() {
		return received;
	}
	public int getAttendingCount() {
		return attendingCount;
	}
	
	@Override
	public String toString() {
		return "RsvpListBean [rsvpId=" + rsvpId + 
				", contacts=" + Arrays.toString(contacts) +
				", listType=" + listType + 
				", isReceived=" + received +
				", attendingPersonsCount=" + attendingCount + "]";
	}

	public String buildIdList() {
		// Starts with the RSVP id and appends each non-null contact's getId() plus a space. For
		// rsvpId 7 and contacts with ids 3, null and 5 the result is "7 3 5 ", trailing space
		// included.
		String ids = rsvpId + " ";
		for (Contact2 person: contacts) {
			ids += person != null? person.getId() + " " :  "";
		}
		return ids;
	}
}
