/*
 * Carries one flight for display. The constructor stores every argument as given and the getters
 * return them. setAttendees is the only way to change a field afterwards. Departure, arrival and
 * pickup times are longs held exactly as passed in.
 */
package com.caltelix.weddingplanner.beans;

import java.util.ArrayList;

/**
 * One flight of the flights screen: number, name, departure and arrival places and times (millis), comments,
 * the attendees on it (Contact2) and the pickup person with the pickup notification time.
 */
public class Flight {

	private int id;
	private int flightNo;
	private String flightName;
	private String depart;
	private long departDateTime;
	private String arrives;
	private long arrivesDateTime;
	private String comments;
	private ArrayList<Contact2> attendees;
	private String pickupPerson;
	private long pickupSelectedTime;

	/**
	 * attendees is a raw ArrayList stored without copying, so later changes the caller makes to
	 * that list show here. It must hold only Contact2, since getAttendees hands its elements back
	 * typed as Contact2 and nothing checks them here.
	 */
	@SuppressWarnings("unchecked")
	public Flight(int id, int flightNo, String flightName, String depart, long departDateTime, String arrives,
			long arrivesDateTime, String comments, ArrayList attendees, String pickupPerson,
			long pickupSelectedTime) {
		this.id = id;
		this.flightNo = flightNo;
		this.flightName = flightName;
		this.depart = depart;
		this.departDateTime = departDateTime;
		this.arrives = arrives;
		this.arrivesDateTime = arrivesDateTime;
		this.comments = comments;
		this.attendees = attendees;
		this.pickupPerson = pickupPerson;
		this.pickupSelectedTime = pickupSelectedTime;
	}

	public int getId() {
		return id;
	}

	public int getFlightNo() {
		return flightNo;
	}

	public String getFlightName() {
		return flightName;
	}

	public String getDepart() {
		return depart;
	}

	public long getDepartDateTime() {
		return departDateTime;
	}

	public String getArrives() {
		return arrives;
	}

	public long getArrivesDateTime() {
		return arrivesDateTime;
	}

	public String getComments() {
		return comments;
	}

	public ArrayList<Contact2> getAttendees() {
		return attendees;
	}

	/**
	 * Replaces the list reference, raw like the constructor's, under the same rule that elements
	 * be Contact2; the old list is dropped, not merged.
	 */
	@SuppressWarnings("unchecked")
	public void setAttendees(ArrayList attendees) {
		this.attendees = attendees;
	}

	public String getPickupPerson() {
		return pickupPerson;
	}

	public long getPickupSelectedTime() {
		return pickupSelectedTime;
	}
}
