/*
 * Holds one invitation: whether it was sent, whether a guest may come, an auto-suggest flag, an
 * RSVP id, the primary contact's id, a member count, inner and outer wording, the outer address, a
 * ListCategory and the invited Contact2 entries. All fields are public. toSearchText joins the
 * text parts and contact names into one search string.
 */
package com.caltelix.weddingplanner.beans;

import java.util.Arrays;

import com.caltelix.weddingplanner.util.ListCategory;

public class InvitationsBean {

	public boolean isInvitationSent;
	public boolean mayBringGuest;
	public boolean autoSuggest;
	public int rsvpId;
	public int primaryContactId;
	public int totalMembers;
	public String innerWords;
	public String outerWords;
	public String outerAddress;
	public ListCategory listType;
	public Contact2[] contacts;

	public InvitationsBean(boolean isInvitationSent, boolean mayBringGuest,
			boolean autoSuggest, int rsvpId, int primaryContactId,
			int totalMembers, String innerWords, String outerWords,
			String outerAddress, ListCategory listType, Contact2[] contacts) {
		super();
		this.isInvitationSent = isInvitationSent;
		this.mayBringGuest = mayBringGuest;
		this.autoSuggest = autoSuggest;
		this.rsvpId = rsvpId;
		this.primaryContactId = primaryContactId;
		this.totalMembers = totalMembers;
		this.innerWords = innerWords;
		this.outerWords = outerWords;
		this.outerAddress = outerAddress;
		this.listType = listType;
		this.contacts = contacts;
	}

	@Override
	public String toString() {
		return "InvitationsBean [isInvitationSent=" + isInvitationSent
				+ ", autoSuggest=" + autoSuggest + ", mayBringGuest="
				+ mayBringGuest + ", rsvpId=" + rsvpId + ", primaryContactId="
				+ primaryContactId + ", totalMembers=" + totalMembers
				+ ", innerWords=" + innerWords + ", outerWords=" + outerWords
				+ ", outerAddress=" + outerAddress + ", listType=" + listType
				+ ", contacts=" + Arrays.toString(contacts) + "]";
	}
	
	public String toSearchText(){
		
		// rsvpId is always included, even when it is 0. Null strings and a null listType are
		// skipped, and listType is rendered by its own toString. Example: innerWords "Dear Sam",
		// rsvpId 12 and the rest null give "Dear Sam 12 ".
		String searchText = (innerWords != null ? innerWords+ " " : "")+
				rsvpId + " "+
				(outerWords != null ? outerWords+ " " : "")+
				(outerAddress != null ? outerAddress+ " " : "")+
				(listType != null ? listType+ " ": "");

		// A null entry in the array adds nothing; each non-null contact adds its display name and
		// a space.
		for (Contact2 contact : contacts) {
			searchText += (contact != null ? contact.getDisplayName() + " " :"");
		}

		return searchText;
	}
}
