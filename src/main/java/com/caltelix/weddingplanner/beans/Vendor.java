/*
 * Carries one vendor for the vendors list and its search. All fields but sectionRow come from the
 * constructor and never change. getSectionName and getCategoryName return category and name under
 * names that follow their place in the list rather than the fields.
 */
package com.caltelix.weddingplanner.beans;

/**
 * One vendor: its category (a vendors_list name), name and contact details. In the vendors list the first
 * vendor of each category is marked as the section row that shows the category as a header.
 */
public class Vendor {

	private int id;
	private String category;
	private String name;
	private String address;
	private String contact;
	private String phone;
	private String fax;
	private String email;
	private String website;
	private String notes;
	/**
	 * False until setSectionRow is called; the constructor never sets it.
	 */
	private boolean sectionRow;

	public Vendor(int id, String category, String name, String address, String contact, String phone,
			String fax, String email, String website, String notes) {
		this.id = id;
		this.category = category;
		this.name = name;
		this.address = address;
		this.contact = contact;
		this.phone = phone;
		this.fax = fax;
		this.email = email;
		this.website = website;
		this.notes = notes;
	}

	public int getId() {
		return id;
	}

	public String getCategory() {
		return category;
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

	public String getNotes() {
		return notes;
	}

	/**
	 * The header text of the section this vendor opens: its category.
	 */
	public String getSectionName() {
		return category;
	}

	/**
	 * The row title in the vendors list under the category header: the vendor's name.
	 */
	public String getCategoryName() {
		return name;
	}

	public boolean isSectionRow() {
		return sectionRow;
	}

	public void setSectionRow(boolean sectionRow) {
		this.sectionRow = sectionRow;
	}

	public String toSearchText() {
		// Null fields are skipped but empty strings are not, and fax and notes never take part.
		// For example, category "Florist" and name "Bloom" with the rest null gives "Florist Bloom
		// "; only website adds no trailing space.
		return (category != null ? category + " " : "") + (name != null ? name + " " : "")
				+ (address != null ? address + " " : "") + (contact != null ? contact + " " : "")
				+ (phone != null ? phone + " " : "") + (email != null ? email + " " : "")
				+ (website != null ? website : "");
	}
}
