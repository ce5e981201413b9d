/*
 * Holds one contact entry: name, a date stamp as a long, street, city, state, zip, phone, email
 * and notes. The fields are read-only after construction, and toSearchText joins them into one
 * string for text search.
 */
package com.caltelix.weddingplanner.beans;

import com.caltelix.weddingplanner.util.DateUtils;

public class ContactDetailBean {

	/**
	 * These empty defaults are overwritten by the constructor, which stores its arguments as
	 * given, so nulls can still reach the fields.
	 */
	private int id = 0;
	private String name = "";
	private String street = "";
	private String city = "";
	private String state = "";
	private String zip = "";
	private String phone = "";
	private String email = "";
	private String notes = "";
	private long date;

	public ContactDetailBean(int id, String name, long date, String street,
			String city, String state, String zip, String phone, String email,
			String notes) {
		this.id = id;
		this.name = name;
		this.date = date;
		this.street = street;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.phone = phone;
		this.email = email;
		this.notes = notes;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getDate() {
		return date;
	}

	public String getStreet() {
		return street;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getNotes() {
		return notes;
	}
	
	/**
	 * A nonzero date appears twice, once as "dd-MM-yyyy" and once as "hh:mm aa", so the text holds
	 * both the day and the time. Each non-null string is followed by a space, and notes, when
	 * present, ends the text. Example: date 0, name "Ann" and everything else null gives "Ann ".
	 */
	public String toSearchText(){
		return
				(date != 0 ? DateUtils.formatMillis(date, "dd-MM-yyyy")+ " " :"")+
				(date != 0 ? DateUtils.formatMillis(date, "hh:mm aa")+" " : "")+
				(name != null ? name+ " " : "")+
				(street != null ? street+ " " : "")+
				(city != null ? city+ " " :"")+
				(state != null ? state+ " " :"")+
				(zip != null ? zip+ " " :"")+
				(phone != null ? phone+ " " :"")+
				(email != null ? email+ " " :"")+
				(notes != null ? notes :"");
	}
}
