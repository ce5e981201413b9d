/*
 * Immutable link from one rsvp_meals id to a table's number and name; the constructor sets all
 * three final fields and the getters return them unchanged.
 */
package com.caltelix.weddingplanner.beans;

/**
 * The seat of one attendee (an rsvp_meals row) at a table of the seating plan.
 */
public class SeatingEntry {

	private final int attendeeMealId;
	private final int tableNo;
	private final String tableName;

	public SeatingEntry(int attendeeMealId, int tableNo, String tableName) {
		this.attendeeMealId = attendeeMealId;
		this.tableNo = tableNo;
		this.tableName = tableName;
	}

	public int getAttendeeMealId() {
		return attendeeMealId;
	}

	public int getTableNo() {
		return tableNo;
	}

	public String getTableName() {
		return tableName;
	}
}
