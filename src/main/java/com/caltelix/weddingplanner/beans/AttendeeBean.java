/*
 * Holds one attendee row for display. It stores identifiers, the linked Contact2, and text fields
 * for meal, table, hotel and flight, all as public mutable fields set by the constructor.
 * toDisplayString builds a space-separated line from them, and toString gives a labelled dump.
 */
package com.caltelix.weddingplanner.beans;

public class AttendeeBean {

	public int id;
	public int seqNo;
	public int attendMealId;
	public int contactId;
	public Contact2 contact;
	public String friendOf;
	public String gender;
	public String area;
	public String meal;
	public int tableNo;
	public String tableName;
	public String hotelName;
	public String flightName;

	/**
	 * Defaults to false, but the constructor always overwrites it with its argument.
	 */
	public boolean isPrimary = false;

	public AttendeeBean(int id, int seqNo, int attendMealId, int contactId,
			Contact2 contact, String friendOf, String gender, String area,
			String meal, int tableNo, String tableName, String hotelName,
			String flightName, boolean isPrimary) {
		this.id = id;
		this.seqNo = seqNo;
		this.attendMealId = attendMealId;
		this.contactId = contactId;
		this.contact = contact;
		this.friendOf = friendOf;
		this.gender = gender;
		this.area = area;
		this.meal = meal;
		this.tableNo = tableNo;
		this.tableName = tableName;
		this.hotelName = hotelName;
		this.flightName = flightName;
		this.isPrimary = isPrimary;
	}

	@Override
	public String toString() {
		return "AttendeeBean [id=" + id + ", attendMealId=" + attendMealId
				+ ", contactId=" + contactId + ", contact=" + contact
				+ ", friendOf=" + friendOf + ", gender=" + gender + ", area="
				+ area + ", meal=" + meal + ", tableNo=" + tableNo
				+ ", tableName=" + tableName + ", hotelName=" + hotelName
				+ ", flightName=" + flightName + "]";
	}
	
	/**
	 * seqNo and tableNo are always printed because they are ints. Each string part, and the
	 * contact's display name, is skipped when null and otherwise followed by one space; flightName
	 * ends the line with no trailing space. Example: seqNo 3, tableNo 0 and every reference null
	 * gives "3 0 ".
	 */
	public String toDisplayString(){
		return "" + seqNo + " " + 
				(contact != null ? contact.getDisplayName() + " ": "") + 
				(friendOf != null ? friendOf + " ": "") +
				(gender != null ? gender + " ": "") +
				(area != null ? area + " ": "") +
				(meal != null ? meal + " ": "") +
				tableNo + " " + 
				(tableName != null ? tableName + " ": "") +
				(hotelName != null ? hotelName + " ": "") +
				(flightName != null ? flightName: "");
	}

}
