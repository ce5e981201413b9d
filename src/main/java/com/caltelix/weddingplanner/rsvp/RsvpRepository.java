/*
 * Builds the rsvp list for a filter: it queries sent invitations, optionally narrowed by received
 * state, and turns each row into an RsvpList. That model carries the primary contact's list
 * category, the invited guests and the number of meal rows marked attending.
 */
package com.caltelix.weddingplanner.rsvp;

import android.database.Cursor;

import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.RsvpList;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;
import com.caltelix.weddingplanner.util.ListCategory;

import java.util.ArrayList;

public class RsvpRepository extends InvitationDataProcessor {


	/**
	 * loads list of rsvp's from database and returns
	 * @param rsvpFilter 
	 * @return 
	 */
	public ArrayList loadRsvps(RsvpFilter rsvpFilter) {
		ArrayList<RsvpList> rsvpList = new ArrayList<RsvpList>();

		String[] column  = new String[] { "rsvp_id", "primary_contact_id", "is_received" };
		// Only sent invitations are listed; ALL_RSVPS adds no received condition, so it includes
		// both received and unreplied ones.
		String where       = "is_sent=1";

		if (rsvpFilter == RsvpFilter.RECEIVED) {
			where += " and is_received=1";
		} else if (rsvpFilter == RsvpFilter.NO_REPLY) {
			where += " and is_received=0";
		}

		Cursor cursor =
				AppUtils.database.getDatabase().query("invitations", column, where, null, null, null, null);

		while (cursor.moveToNext()) {

			RsvpList rsvp = readContact(cursor);

			rsvpList.add(rsvp);

		}
		cursor.close();

		return rsvpList;
	}


	/**
	 * transfers the data from cursor to model
	 * @param cursor 
	 * 
	 * @return rsvp model
	 */
	private RsvpList readContact(Cursor cursor) {
		// Columns are looked up by name, so their order in the query does not matter.
		int rsvpId       = cursor.getInt(cursor.getColumnIndex("rsvp_id"));

		int primaryContactId = cursor.getInt(cursor.getColumnIndex("primary_contact_id"));
		boolean isReceived  = cursor.getInt(cursor.getColumnIndex("is_received")) != 0;

		ListCategory category = getContactList(primaryContactId);

		Contact2[] guests             = loadInvitedContacts(rsvpId);
		// Each rsvp costs further queries for its category, guests and attending count.
		int               attendingCount = countAttending(rsvpId);

		RsvpList rsvp = new RsvpList(rsvpId, guests, category, isReceived, attendingCount);

		return rsvp;
	}


	/**
	 * gets the count of attending people for given rsvp
	 * 
	 * @param id
	 * @return
	 */
	private int countAttending(int id) {
		int count = 0;

		String[] column   = new String[] { "id" };
		// Counts rows, not the sum of attending: rows with attending 2, 0 and 1 give 2.
		final String where = "rsvp_id=" + id + " and attending > 0";
		Cursor cursor    =
				AppUtils.database.getDatabase().query("rsvp_meals", column, where, null, null, null, null);

		count = cursor.getCount();
		cursor.close();
		return count;
	}
}
