/*
 * Holds one received gift: name, event, received date, category, thank-you message, a person id,
 * whether thanks were sent, the Contact2 entries it came from and an address. Two flags can change
 * after construction: isSection through setSection and isThankYouSent through setThankYouSent.
 * toSearchText gathers the text fields and the contacts' display names into one string for search.
 */
package com.caltelix.weddingplanner.beans;

import java.util.Arrays;

import com.caltelix.weddingplanner.util.DateUtils;

public class GiftBean{

	/**
	 * Not set by the constructor, so every new bean starts as a normal entry until
	 * setSection(true) is called.
	 */
	private boolean isSection = false;
	private int id;
	private String giftName;
	private String eventName;
	private long receivedDate;
	private String category;
	private String thankyouMsg;
	private int personId;
	private boolean isThankYouSent;
	private Contact2[] contacts;
	private String address;

	public GiftBean(int id, String giftName, String eventName,
			long receivedDate, String category, String thankyouMsg,
			int personId, boolean isThankYouSent, Contact2[] contacts,
			String address) {
		super();
		this.id = id;
		this.giftName = giftName;
		this.eventName = eventName;
		this.receivedDate = receivedDate;
		this.category = category;
		this.thankyouMsg = thankyouMsg;
		this.personId = personId;
		this.isThankYouSent = isThankYouSent;
		// Stored without copying; getContacts hands back this same array.
		this.contacts = contacts;
		this.address = address;
	}

	public boolean isSection() {
		return isSection;
	}

	public void setSection(boolean isSection) {
		this.isSection = isSection;
	}

	public int getId() {
		return id;
	}

	public void setThankYouSent(boolean isThankYouSent) {
		this.isThankYouSent = isThankYouSent;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getEventName() {
		return eventName;
	}

	public long getReceivedDate() {
		return receivedDate;
	}

	public String getCategory() {
		return category;
	}

	public String getThankyouMsg() {
		return thankyouMsg;
	}

	public int getPersonId() {
		return personId;
	}

	public boolean isThankYouSent() {
		return isThankYouSent;
	}

	public Contact2[] getContacts() {
		return contacts;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public String toString() {
		return "GiftBean [isSection=" + isSection + ", id=" + id
				+ ", giftName=" + giftName + ", eventName=" + eventName
				+ ", receivedDate=" + receivedDate + ", category=" + category
				+ ", thankyouMsg=" + thankyouMsg + ", personId=" + personId
				+ ", isThankYouSent=" + isThankYouSent + ", address=" + address
				+ ", contacts=" + Arrays.toString(contacts) 
				+  "]";
	}

	/**
	 * giftName is always placed first. The other strings are skipped when null and otherwise
	 * followed by one space, and receivedDate is formatted with "dd-MMM-yyyy" only when nonzero.
	 * Example: giftName "Vase", eventName "Shower", other strings null and date 0 give "Vase
	 * Shower ".
	 */
	public String toSearchText(){
		String searchString =  giftName + " " +
				(eventName != null ? eventName + " " : "") +
				(receivedDate != 0 ? DateUtils.formatMillis(receivedDate, "dd-MMM-yyyy") + " ": "") +
				(category != null ? category + " ": "") +
				(address != null ? address + " ": "")+
				(thankyouMsg != null ? thankyouMsg + " " : "") ;

		// Appends each contact's display name in array order, each followed by a space.
		for (Contact2 contact : contacts) {
			searchString  += (contacts != null ? contact.getDisplayName() + " " :"");
		}

		return searchString;
	}

}
