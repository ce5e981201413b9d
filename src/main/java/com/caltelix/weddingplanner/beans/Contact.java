/*
 * Carries one contact between the database, the contact form and the contacts list. Three
 * constructors fill different subsets. The form one sets every column but the id; the list one
 * chains to it and adds the id and the two list flags; the name one sets only the four name parts.
 * Getters return fields as stored, and only the name parts and addedToInvitation can change
 * afterwards. toSearchText joins the non-blank searchable fields into one string.
 */
package com.caltelix.weddingplanner.beans;

/**
 * One row of the addcontact table as the contact form saves it and the contacts list shows it. The list form
 * also carries whether the contact is already on an invitation and whether its Invite button is hidden (the
 * couple cannot be invited).
 */
public class Contact {

	/**
	 * Stays 0 unless the list constructor is used, so a contact built by the form or name
	 * constructor carries no stored id.
	 */
	private int id;
	private String title;
	private String firstName;
	private String middleName;
	private String lastName;
	private String suffix;
	private String nickname;
	private String gender;
	private String category;
	private String email;
	private String photo;
	private String homeNo;
	private String offNo;
	private String addressLine1;
	private String addressLine2;
	private String city;
	private String state;
	private String zip;
	private String list;
	private String friendOf;
	private String roles;
	private String area;
	private String comments;
	/**
	 * isCouple, addedToInvitation and inviteHidden default to false. The name constructor sets
	 * none of them, and the form constructor sets only isCouple.
	 */
	private boolean isCouple;
	private boolean addedToInvitation;
	private boolean inviteHidden;

	/**
	 * A contact as the contact form saves it. homeNo is the mobile number, offNo the other phone number.
	 */
	public Contact(String title, String firstName, String middleName, String lastName, String suffix, String nickname, String gender, String category, String email, String photo, String homeNo, String offNo, String addressLine1, String addressLine2, String city, String state, String zip, String list, String friendOf, String roles, String area, String comments, boolean isCouple) {
		this.title = title;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.suffix = suffix;
		this.nickname = nickname;
		this.gender = gender;
		this.category = category;
		this.email = email;
		this.photo = photo;
		this.homeNo = homeNo;
		this.offNo = offNo;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.list = list;
		this.friendOf = friendOf;
		this.roles = roles;
		this.area = area;
		this.comments = comments;
		this.isCouple = isCouple;
	}

	/**
	 * A stored contact as the contacts list loads it.
	 */
	public Contact(int id, String title, String firstName, String middleName, String lastName, String suffix, String nickname, String gender, String category, String email, String photo, String homeNo, String offNo, String addressLine1, String addressLine2, String city, String state, String zip, String list, String friendOf, String roles, String area, String comments, boolean isCouple, boolean addedToInvitation, boolean inviteHidden) {
		// Chaining first means the id and the two list flags are set after every other field has
		// been filled.
		this(title, firstName, middleName, lastName, suffix, nickname, gender, category, email, photo, homeNo, offNo, addressLine1, addressLine2, city, state, zip, list, friendOf, roles, area, comments, isCouple);
		this.id = id;
		this.addedToInvitation = addedToInvitation;
		this.inviteHidden = inviteHidden;
	}

	/**
	 * Just the name parts, as the name editor passes them.
	 */
	public Contact(String firstName, String middleName, String lastName, String suffix) {
		// Every other field, title and nickname included, stays null, so toSearchText on such a
		// contact yields only its non-blank name parts.
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.suffix = suffix;
	}

	public int getId() {
		return id;
	}

	/** The title (Mr., Miss, ...). */
	public String getPrefix() {
		return title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getCategory() {
		return category;
	}

	public String getEmail() {
		return email;
	}

	/** The Base64 photo, or null or "" when there is none. */
	public String getPhotoData() {
		return photo;
	}

	/** The mobile number (column homeno). */
	public String getPhone() {
		return homeNo;
	}

	/** The other phone number (column offno). */
	public String getOfficePhone() {
		return offNo;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	/** The city. */
	public String getAddressLine3() {
		return city;
	}

	/** The state. */
	public String getAddressLine4() {
		return state;
	}

	/** The zip code. */
	public String getAddressLine5() {
		return zip;
	}

	/** The list text, "A List" or "B List". */
	public String getListType() {
		return list;
	}

	public String getFriendOf() {
		return friendOf;
	}

	public String getRoles() {
		return roles;
	}

	public String getArea() {
		return area;
	}

	public String getComments() {
		return comments;
	}

	public boolean isCouple() {
		return isCouple;
	}

	public boolean isInviteHidden() {
		return inviteHidden;
	}

	public boolean isAddedToInvitation() {
		return addedToInvitation;
	}

	/**
	 * The only setter for a flag; isCouple and inviteHidden cannot change after construction.
	 */
	public void setAddedToInvitation(boolean addedToInvitation) {
		this.addedToInvitation = addedToInvitation;
	}

	/**
	 * The text the contacts search matches: the names, e-mail, phone and address.
	 */
	public String toSearchText() {
		StringBuilder text = new StringBuilder();
		// Gender, category, list, friendOf, roles, area, comments and photo are left out, so a
		// search never matches them; the order here fixes the order of words in the result.
		String[] parts = { title, firstName, middleName, lastName, suffix, nickname, email, homeNo, offNo,
				addressLine1, addressLine2, city, state, zip };
		for (String part : parts) {
			// Null and all-space parts are skipped and the rest trimmed, each followed by one
			// space. For example, firstName " Ann ", lastName "Lee", city "Leeds" and all else
			// null gives "Ann Lee Leeds ", trailing space included. A contact with nothing set
			// gives "".
			if (part != null && part.trim().length() > 0) {
				text.append(part.trim()).append(' ');
			}
		}
		return text.toString();
	}
}
