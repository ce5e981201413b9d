/*
 * Carries fifteen precomputed contact counts for the filter list. The constructor copies its
 * arguments into final fields and the getters return them, so the object never changes. Nothing
 * here checks that groups add up, for example that bride, groom and both sum to the total.
 */
package com.caltelix.weddingplanner.beans;

/**
 * Contact counts for the contacts filter list: all, by side, list, gender, age group, area, without
 * address, invited and not invited.
 */
public class ContactStats {

	private final int totalCount;
	private final int brideCount;
	private final int groomCount;
	private final int bothCount;
	private final int aListCount;
	private final int bListCount;
	private final int maleCount;
	private final int femaleCount;
	private final int adultCount;
	private final int childCount;
	private final int localCount;
	private final int outOfTownCount;
	private final int noAddressCount;
	private final int invitedCount;
	private final int notInvitedCount;

	/**
	 * All fifteen parameters are positional ints, so two swapped arguments at a call site still
	 * compile and show the wrong counts. The order is total, then side (bride, groom, both), list
	 * (A, B), gender (male, female), age group (adult, child), area (local, out of town), no
	 * address, invited and not invited.
	 */
	public ContactStats(int total, int bride, int groom, int both, int aList, int bList, int male, int female, int adult, int child, int local, int outOfTown, int noAddress, int invited, int notInvited) {
		this.totalCount = total;
		this.brideCount = bride;
		this.groomCount = groom;
		this.bothCount = both;
		this.aListCount = aList;
		this.bListCount = bList;
		this.maleCount = male;
		this.femaleCount = female;
		this.adultCount = adult;
		this.childCount = child;
		this.localCount = local;
		this.outOfTownCount = outOfTown;
		this.noAddressCount = noAddress;
		this.invitedCount = invited;
		this.notInvitedCount = notInvited;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getBrideCount() {
		return brideCount;
	}

	public int getGroomCount() {
		return groomCount;
	}

	public int getBothCount() {
		return bothCount;
	}

	public int getAListCount() {
		return aListCount;
	}

	public int getBListCount() {
		return bListCount;
	}

	public int getMaleCount() {
		return maleCount;
	}

	public int getFemaleCount() {
		return femaleCount;
	}

	public int getAdultCount() {
		return adultCount;
	}

	public int getChildCount() {
		return childCount;
	}

	public int getLocalCount() {
		return localCount;
	}

	public int getOutOfTownCount() {
		return outOfTownCount;
	}

	public int getNoAddressCount() {
		return noAddressCount;
	}

	public int getInvitedCount() {
		return invitedCount;
	}

	public int getNotInvitedCount() {
		return notInvitedCount;
	}
}
