/*
 * Pairs each guest list with its stored label and its one-letter short form.
 */
package com.caltelix.weddingplanner.util;

/**
 * The guest list a contact is on. The labels are the values stored in addcontact.list (R.array.a_blist).
 */
public enum ListCategory {

	/**
	 * ContactRepository.insertContact stores A_LIST's label for imported contacts.
	 */
	A_LIST("A List", "A"),
	B_LIST("B List", "B");

	private final String label;
	private final String shortName;

	private ListCategory(String label, String shortName) {
		this.label = label;
		this.shortName = shortName;
	}

	/** "A List" or "B List". */
	public String getLabel() {
		return label;
	}

	/** "A" or "B". */
	public String getShortName() {
		return shortName;
	}
}
