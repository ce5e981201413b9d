/*
 * Carries one hotel for display. The constructor stores each argument as given and the getters
 * return them. setContacts, despite its name, replaces the attendees list. No field is validated,
 * so hotelNo and noOfRooms may be any int.
 */
package com.caltelix.weddingplanner.beans;

import java.util.ArrayList;

/**
 * One hotel of the hotels screen: number, rooms, name and contact details, comments, and the guests
 * (Contact2) staying there.
 */
public class Hotel {

	private int id;
	private int hotelNo;
	private int noOfRooms;
	private String name;
	private String address;
	private String contact;
	private String phone;
	private String fax;
	private String email;
	private String website;
	private String comments;
	private ArrayList<Contact2> attendees;

	/**
	 * The raw attendees list is kept by reference, not copied. It must hold only Contact2, because
	 * getAttendees returns it typed as ArrayList<Contact2> and the unchecked warning is suppressed
	 * rather than checked.
	 */
	@SuppressWarnings("unchecked")
	public Hotel(int id, int hotelNo, int noOfRooms, String name, String address, String contact, String phone,
			String fax, String email, String website, String comments, ArrayList attendees) {
		this.id = id;
		this.hotelNo = hotelNo;
		this.noOfRooms = noOfRooms;
		this.name = name;
		this.address = address;
		this.contact = contact;
		this.phone = phone;
		this.fax = fax;
		this.email = email;
		this.website = website;
		this.comments = comments;
		this.attendees = attendees;
	}

	public int getId() {
		return id;
	}

	public int getHotelNo() {
		return hotelNo;
	}

	public int getNoOfRooms() {
		return noOfRooms;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getContact() {
		return contact;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}

	public String getComments() {
		return comments;
	}

	public ArrayList<Contact2> getAttendees() {
		return attendees;
	}

	/**
	 * Writes the same field as the constructor's attendees argument; the previous list is dropped,
	 * not merged.
	 */
	@SuppressWarnings("unchecked")
	public void setContacts(ArrayList attendees) {
		this.attendees = attendees;
	}
}
