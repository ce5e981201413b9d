/*
 * Holds a person's name parts as public fields that callers may set directly. getDisplayName
 * builds the shown name from firstName, lastName and isGuest only, ignoring title, middle name,
 * suffix and nickname.
 */
package com.caltelix.weddingplanner.beans;

/**
 * A person as the invitation, RSVP, attendee, flight, hotel and gift lists show it: the name parts of an
 * addcontact row, plus whether the entry stands for that contact's guest (a negative id in the tables).
 */
public class Contact2 {

	public int id;
	public String title;
	public String firstName;
	public String middleName;
	public String lastName;
	public String nickname;
	public String gender;
	public String suffix;
	/**
	 * No constructor sets isGuest or suffix; isGuest stays false until a caller assigns it.
	 */
	public boolean isGuest;
	public int attendeeMealId;

	public Contact2(int id, String title, String firstName, String middleName, String lastName,
			String nickname, String gender) {
		this.id = id;
		this.title = title;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.nickname = nickname;
		this.gender = gender;
	}

	/**
	 * Only this constructor sets attendeeMealId; the seven-argument one leaves it 0.
	 */
	public Contact2(int id, String title, String firstName, String middleName, String lastName,
			String nickname, String gender, int attendeeMealId) {
		this(id, title, firstName, middleName, lastName, nickname, gender);
		this.attendeeMealId = attendeeMealId;
	}

	public int getId() {
		return id;
	}

	/**
	 * "first last", or "first last's Guest" for the guest of a contact.
	 */
	public String getDisplayName() {
		// Null parts become "" before trimming. firstName "Ann" with lastName null gives "Ann", or
		// "Ann's Guest" as a guest; both null gives "" or "'s Guest".
		String name = (firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "");
		name = name.trim();
		return isGuest ? name + "'s Guest" : name;
	}
}
