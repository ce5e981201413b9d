/*
 * Holds one contact's details as public mutable fields and serves them through getters, three of
 * which reformat text. The full address is assembled by AppUtils.joinAddress from the street,
 * city, state, zip and country. That address, the street and the city each have every line break
 * turned into a comma and a space. Only confirmed has a setter, though every field can also be
 * written directly.
 */
package com.caltelix.weddingplanner.beans;

import android.net.Uri;

import com.caltelix.weddingplanner.util.AppUtils;

public class Contact3 {
	public String phone;
	public String name;
	public String lastName;
	public String nickname;
	public String email;
	public String website;
	
	public String street;
	public String city;
	public String state;
	public String zip;
	public String country;
	public String notes;
	public boolean confirmed;
	public Uri photo;
	public String role;
	
	/**
	 * The parameter order (name first, phone and confirmed last) differs from the field order, so
	 * callers must follow this list. Every value, nulls included, is stored as given.
	 */
	public Contact3(final String name, final String lastName, final String nickname,
			final String email, final String website, final String street,
			final String city, final String state, final String zip,
			final String country, final Uri photo, final String role, final String notes, final String phone, final boolean confirmed) {
		super();
		this.name = name;
		this.lastName = lastName;
		this.nickname = nickname;
		this.email = email;
		this.website = website;
		this.street = street;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.country = country;
		this.notes = notes;
		this.photo = photo;
		this.phone = phone;
		this.role = role;
		this.confirmed = confirmed;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getFullAddress() {
		return AppUtils.joinAddress(street, city, state, zip, country).
				replace("\n", ", ");
	}
	
	public String getStreet() {
		// A null street throws NullPointerException here, as a null city does in getCity, while
		// the other getters return null unchanged.
		return street.replace("\n", ", ");
	}

	public String getCity() {
		return city.replace("\n", ", ");
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public String getCountry() {
		return country;
	}

	public Uri getPhoto() {
		return photo;
	}
	
	public String getName() {
		return name;
	}

	public String getLastName() {
		return lastName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRole() {
		return role;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}
	public String getNotes() {
		return notes;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(final boolean confirmed) {
		this.confirmed = confirmed;
	}
}
