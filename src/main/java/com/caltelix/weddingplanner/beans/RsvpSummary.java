/*
 * Carries either per-invitation or per-guest RSVP counts. Each constructor sets mode and one group
 * of public fields, leaving the other group at 0, so readers pick the fields by mode.
 */
package com.caltelix.weddingplanner.beans;

/**
 * RSVP counts: the FILTER form counts invitations (all, reply received, no reply), the INFO form counts
 * the guests (attending by side, list and area, maybe, regrets, no reply).
 */
public class RsvpSummary {

	/**
	 * The only field that both constructors set.
	 */
	public DisplayMode mode;

	public int allRsvpCount;
	public int receivedRsvpCount;
	public int noReplyRsvpCount;

	public int invitedCount;
	public int attendingCount;
	public int brideCount;
	public int groomCount;
	public int bothCount;
	public int aListCount;
	public int bListCount;
	public int localCount;
	public int outOfTownerCount;
	public int maybeCount;
	public int regretsCount;
	public int noReplyCount;

	public RsvpSummary(DisplayMode mode, int allRsvpCount, int receivedRsvpCount, int noReplyRsvpCount) {
		this.mode = mode;
		this.allRsvpCount = allRsvpCount;
		this.receivedRsvpCount = receivedRsvpCount;
		this.noReplyRsvpCount = noReplyRsvpCount;
	}

	/**
	 * Twelve positional ints follow mode: invited, attending, the three sides, the two lists,
	 * local, out of town, maybe, regrets and no reply. Nothing checks that attending, maybe,
	 * regrets and no reply add up to invited.
	 */
	public RsvpSummary(DisplayMode mode, int invitedCount, int attendingCount, int brideCount, int groomCount,
			int bothCount, int aListCount, int bListCount, int localCount, int outOfTownerCount,
			int maybeCount, int regretsCount, int noReplyCount) {
		this.mode = mode;
		this.invitedCount = invitedCount;
		this.attendingCount = attendingCount;
		this.brideCount = brideCount;
		this.groomCount = groomCount;
		this.bothCount = bothCount;
		this.aListCount = aListCount;
		this.bListCount = bListCount;
		this.localCount = localCount;
		this.outOfTownerCount = outOfTownerCount;
		this.maybeCount = maybeCount;
		this.regretsCount = regretsCount;
		this.noReplyCount = noReplyCount;
	}
}
