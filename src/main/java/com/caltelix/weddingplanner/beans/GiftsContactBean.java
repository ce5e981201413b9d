/*
 * Holds a category, an id, an array of Contact2 entries, an address and a gender, all fixed by the
 * constructor and exposed through getters. toString prints the contacts with Arrays.toString.
 */
package com.caltelix.weddingplanner.beans;

import java.util.Arrays;

public class GiftsContactBean {

	private String category;
	private int id;
	private Contact2[] contacts;
	private String address;
	private String gender;
	public GiftsContactBean(String category, int id, Contact2[] contacts,
			String address, String gender) {
		super();
		this.category = category;
		this.id = id;
		// The array is kept as passed and getContacts returns it uncopied, so changes to it are
		// shared with the caller.
		this.contacts = contacts;
		this.address = address;
		this.gender = gender;
	}
	public String getCategory() {
		return category;
	}
	public int getId() {
		return id;
	}
	public Contact2 [] getContacts() {
		return contacts;
	}
	public String getAddress() {
		return address;
	}
	public String getGender() {
		return gender;
	}
	@Override
	public String toString() {
		return "GiftsContactBean [category=" + category + ", id=" + id
				+ ", contacts=" + Arrays.toString(contacts)+ ", address=" + address
				+ ", gender=" + gender + "]";
	}

}
