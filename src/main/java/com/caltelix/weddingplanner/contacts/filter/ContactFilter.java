/*
 * Lists the contact filters; each label doubles as the view tag that highlightSelected looks up in
 * the filter row, so a label must equal the tag on its filter view.
 */
package com.caltelix.weddingplanner.contacts.filter;

/**
 * Represents Contact List Filters
 *
 */
public enum ContactFilter {
	ALL_CONTACTS("filter_allcontacts"),
	BRIDE("filter_bride"),
	GROOM("filter_groom"),
	BOTH("filter_both"),
	ALIST("filter_alist"),
	BLIST("filter_blist"),
	INVITED("filter_invited"),
	NOT_YET_INVITED("filter_not_yet_invited"),
	MALE("filter_male"),
	FEMALE("filter_female"),
	ADULT("filter_adult"),
	CHILD("filter_child"),
	LOCAL("filter_local"),
	OUT_OF_TOWNER("filter_otherstation"),
	NO_ADDRESS("filter_no_address");

	private String label;

	ContactFilter(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
