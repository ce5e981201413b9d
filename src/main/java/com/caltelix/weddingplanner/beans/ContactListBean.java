/*
 * Holds one contact entry for a list: an id, an array of names, a mobile number, an address, a
 * primary flag, the ListCategory it belongs to and a gender. All are public fields set by the
 * constructor.
 */
package com.caltelix.weddingplanner.beans;

import java.util.Arrays;

import com.caltelix.weddingplanner.util.ListCategory;

public class ContactListBean{

	public int contactId;
	public String[] names;
	public String mobileNo;
	public String address;
	public boolean isPrimary;
	public ListCategory listType;
	public String gender;
	public ContactListBean(int contactId, String[] names, String mobileNo,
			String address, boolean isPrimary, ListCategory listType, String gender) {
		super();
		this.contactId = contactId;
		// The names array is stored without copying, so the caller's later edits are visible here.
		this.names = names;
		this.mobileNo = mobileNo;
		this.address = address;
		this.isPrimary = isPrimary;
		this.listType = listType;
		this.gender = gender;
	}
	
	/**
	 * Arrays.toString prints each name; gender is left out.
	 */
	@Override
	public String toString() {
		return "ContactListBean [contactId=" + contactId + ", names="
				+ Arrays.toString(names) + ", mobileNo=" + mobileNo
				+ ", address=" + address + ", isPrimary=" + isPrimary
				+ ", listType=" + listType + "]";
	}
	
}
