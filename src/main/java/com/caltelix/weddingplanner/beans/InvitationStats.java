/*
 * Carries either invitation counts or invited-contact counts, never both. Each constructor sets
 * mode and one group of public fields, and the other group keeps its default 0. Readers should
 * check mode before choosing which fields to show.
 */
package com.caltelix.weddingplanner.beans;

/**
 * Invitation counts: the FILTER form counts invitations (all, sent, unsent, by side, without address), the
 * INFO form counts the invited contacts (by side, list, and local or out of town).
 */
public class InvitationStats {

	/**
	 * Public and mutable like every field here; it is the only field that both constructors set.
	 */
	public ListViewMode mode;

	public int totalInvitations;
	public int sentInvitations;
	public int unsentInvitations;
	public int brideInvitations;
	public int groomInvitations;
	public int bothInvitations;
	public int noAddressInvitations;

	public int invitedContacts;
	public int brideContacts;
	public int groomContacts;
	public int bothContacts;
	public int aListContacts;
	public int bListContacts;
	public int localContacts;
	public int outOfTownContacts;

	public InvitationStats(ListViewMode mode, int totalInvitations, int sentInvitations, int unsentInvitations,
			int brideInvitations, int groomInvitations, int bothInvitations, int noAddressInvitations) {
		this.mode = mode;
		this.totalInvitations = totalInvitations;
		this.sentInvitations = sentInvitations;
		this.unsentInvitations = unsentInvitations;
		this.brideInvitations = brideInvitations;
		this.groomInvitations = groomInvitations;
		this.bothInvitations = bothInvitations;
		this.noAddressInvitations = noAddressInvitations;
	}

	/**
	 * Told apart from the other constructor only by argument count, mode plus eight ints against
	 * mode plus seven. Adding or dropping one int at a call site can therefore pick the other
	 * overload and fill the wrong group.
	 */
	public InvitationStats(ListViewMode mode, int invitedContacts, int brideContacts, int groomContacts,
			int bothContacts, int aListContacts, int bListContacts, int localContacts, int outOfTownContacts) {
		this.mode = mode;
		this.invitedContacts = invitedContacts;
		this.brideContacts = brideContacts;
		this.groomContacts = groomContacts;
		this.bothContacts = bothContacts;
		this.aListContacts = aListContacts;
		this.bListContacts = bListContacts;
		this.localContacts = localContacts;
		this.outOfTownContacts = outOfTownContacts;
	}
}
