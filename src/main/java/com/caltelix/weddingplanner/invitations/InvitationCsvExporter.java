/*
 * Writes invitations, joined to their primary contact's address and phone fields, to a CSV file in
 * a Wedding_Planner folder on external storage. For each row it calls the inherited
 * loadInvitedContacts and getContactList to fill the guest-name, contact-count and A-B columns.
 * The returned path tells the caller whether anything was exported.
 */
package com.caltelix.weddingplanner.invitations;

import au.com.bytecode.opencsv.CSVWriter;

import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.util.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class InvitationCsvExporter extends InvitationDataProcessor{

	/**
	 * Returns the file path only when the query produced at least one row. An empty invitation
	 * list or an IOException gives an empty string, though an empty export still creates the file
	 * with its header row.
	 */
	public String exportToCsv() {
		String filePath = "";
		try {
			File root = new File(Environment.getExternalStorageDirectory(), "Wedding_Planner");
			if (!root.exists()) {
				root.mkdirs();
			}
			CSVWriter writer = new CSVWriter(new FileWriter(root.getAbsolutePath() + "/invitations.csv"));

			// The inner join drops any invitation whose primary_contact_id matches no addcontact
			// row, so such invitations never reach the file.
			String query = "select invitations.*, addcontact.area"
					+ ",addcontact.addrline1,addcontact.addrline2"
					+ ",addcontact.city,addcontact.state"
					+ ",addcontact.zip"
					+ ",addcontact.homeno" +
					",addcontact.offno,addcontact.email" + 
					" from invitations,addcontact where addcontact" + 
					".id=invitations.primary_contact_id";

			Log.e("InvitationDataProcesser", "query:"+query);
			Cursor invitationsCursor = com.caltelix.weddingplanner.common.AppUtils.database.rawQuery(query);
			
			String arrStr[] = {"No.","RSVP ID","Invitaiton","Outer Envelope","Inner Envelope","No. of Contacts","A-B",
					"Sent","Area","Address","Home Phone No.","Office Phone No.","Email"};
			// The count is read before iterating, so the success check after the cursor is closed
			// still has it.
			final int size = invitationsCursor.getCount();
			writer.writeNext(arrStr);
			while (invitationsCursor.moveToNext()) {
				int rsvpId = invitationsCursor.getInt(invitationsCursor.getColumnIndex("rsvp_id"));
				// The invited contacts are loaded once per row and feed both the guest-name column
				// and the contact count.
				Contact2[] invitedContacts = loadInvitedContacts(rsvpId);
				// Column order must match the header. A-B is the primary contact's short name,
				// Sent is No when is_sent is 0 and Yes otherwise, and the address parts are joined
				// into one field.
				String arr[] = {String.valueOf(1),""+invitationsCursor.getInt(invitationsCursor.getColumnIndex("rsvp_id")),AppUtils.formatGuestNames(false, invitedContacts, false),
						invitationsCursor.getString(invitationsCursor.getColumnIndex("outerwords")),
						invitationsCursor.getString(invitationsCursor.getColumnIndex("innerwords")),String.valueOf(invitedContacts.length),
						getContactList(invitationsCursor.getInt(invitationsCursor.getColumnIndex("primary_contact_id"))).getShortName(),
						(invitationsCursor.getInt(invitationsCursor.getColumnIndex("is_sent"))==0)?"No":"Yes",
						invitationsCursor.getString(invitationsCursor.getColumnIndex("area")),
						AppUtils.joinAddress(invitationsCursor.getString(invitationsCursor.getColumnIndex("addrline1")),
										   invitationsCursor.getString(invitationsCursor.getColumnIndex("addrline2")),
										   invitationsCursor.getString(invitationsCursor.getColumnIndex("city")),
										   invitationsCursor.getString(invitationsCursor.getColumnIndex("state")),
										   invitationsCursor.getString(invitationsCursor.getColumnIndex("zip"))),
						invitationsCursor.getString(invitationsCursor.getColumnIndex("homeno")),
						invitationsCursor.getString(invitationsCursor.getColumnIndex("offno")),
						invitationsCursor.getString(invitationsCursor.getColumnIndex("email"))
						};
				writer.writeNext(arr);
			}
			invitationsCursor.close();
			writer.close();
			// A header-only file counts as nothing exported.
			if (size > 0) {
				filePath = root.getAbsolutePath() + "/invitations.csv";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
	}

}
