/*
 * Holds one seating entry: the attendee meal id, contact id, table number and name, the Contact2
 * itself and whether the person is seated. Only the meal id, the contact and the seated flag have
 * getters; the other fields appear only in toString.
 */
package com.caltelix.weddingplanner.beans;

public class SeatingBean{

	private int attendeeMealId;
	private int contactId;
	private int tableNo;
	private String tableName;
	private Contact2 contact;
	private boolean isSeated;

	/**
	 * The arguments attendeeMealid and tableN0 are stored in the fields attendeeMealId and
	 * tableNo.
	 */
	public SeatingBean(int attendeeMealid, int contactId, int tableN0,
			String tableName, Contact2 contact, boolean isSeated) {
		super();
		this.attendeeMealId = attendeeMealid;
		this.contactId = contactId;
		this.tableNo = tableN0;
		this.tableName = tableName;
		this.contact = contact;
		this.isSeated = isSeated;
	}

	public int getAttendeeMealId() {
		return attendeeMealId;
	}

	public Contact2 getContact() {
		return contact;
	}

	public boolean isSeated() {
		return isSeated;
	}

	@Override
	public String toString() {
		return "TabularasaBean [attendeeMealid=" + attendeeMealId
				+ ", contactId=" + contactId + ", tableN0=" + tableNo
				+ ", tableName=" + tableName + ", contact=" + contact
				+ ", isSeated=" + isSeated + "]";
	}

}
