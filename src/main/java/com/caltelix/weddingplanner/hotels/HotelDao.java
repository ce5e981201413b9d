/*
 * Reads and writes hotel data through the shared database held by AppUtils: hotel rows map to
 * Hotel objects, and each attendee meal is linked to a hotel through attendees.hotel_id. A guest
 * is stored with a negative rsvp_meals.contact_id. The queries join addcontact on the absolute
 * value and flag negative ids as is_guest. So -12 finds contact 12 and marks it as a guest. An
 * attendee counts as unassigned when hotel_id is null or the empty string, and unassignAttendees
 * writes the empty string. Most SQL conditions are built by joining integer ids into the text.
 */
package com.caltelix.weddingplanner.hotels;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.caltelix.weddingplanner.attendees.Attendee;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.Hotel;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;

import java.util.ArrayList;
import java.util.Iterator;

public class HotelDao extends HotelDaoBase {

        /**
         * Returns one Hotel per row, or an empty list for an empty table; readHotel runs one more
         * guest query for each row.
         */
        public ArrayList getAllHotels() {
                ArrayList hotelArr = new ArrayList();
                Cursor cursor = AppUtils.database.getDatabase().query("hotels", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);

                while(cursor.moveToNext()) {
                        hotelArr.add(this.readHotel(cursor));
                }

                cursor.close();
                return hotelArr;
	}

        /**
         * Returns null when no row has this id.
         */
        public Hotel getHotel(int hotelId) {
		String condition = "id=" + hotelId;
                Cursor cursor = AppUtils.database.getDatabase().query("hotels", (String[])null,
                condition, (String[])null, (String)null, (String)null, (String)null);
		Hotel hotel = null;
		if (cursor.moveToFirst()) {
			hotel = this.readHotel(cursor);
		}

		cursor.close();
		return hotel;
	}

	/**
	 * Reads the current row's columns by name, so their order in the table does not matter. It
	 * then runs the guest query for this hotel while the outer cursor is still open.
	 */
	private Hotel readHotel(Cursor cursor) {
		int hotelId = cursor.getInt(cursor
				.getColumnIndex("id"));
		int hotelNo = cursor.getInt(cursor
				.getColumnIndex("hotel_no"));
		int noOfRooms = cursor.getInt(cursor
				.getColumnIndex("no_of_rooms"));
		String name = cursor.getString(cursor
				.getColumnIndex("hotel_name"));
		String address = cursor.getString(cursor
				.getColumnIndex("address"));
		String contact = cursor.getString(cursor
				.getColumnIndex("contact"));
		String phone = cursor.getString(cursor
				.getColumnIndex("phone"));
		String fax = cursor.getString(cursor
				.getColumnIndex("fax"));
		String email = cursor.getString(cursor
				.getColumnIndex("email"));
		String website = cursor.getString(cursor
				.getColumnIndex("website"));
		String comments = cursor.getString(cursor
				.getColumnIndex("comments"));
		ArrayList attendeeArr = this.loadGuests(hotelId);
		Hotel hotel = new Hotel(hotelId, hotelNo, noOfRooms, name, address,
				contact, phone, fax, email, website, comments, attendeeArr);
		return hotel;
	}

	/**
	 * The argument is compared with attendees.hotel_id, so the result lists the contacts assigned
	 * to that hotel, empty if none.
	 */
	private ArrayList loadGuests(int attendeeId) {
        ArrayList attndByHotelArr = new ArrayList();
		String sql = "select attendees.attnd_meal_id," + "addcontact.id,"
				+ "addcontact.title," + "addcontact.firstname,"
				+ "addcontact.middlename," + "addcontact.lastname,"
				+ "addcontact.nickname," + "addcontact.gender," + "(select "
				+ "case when " + "rsvp_meals.contact_id < 0 " + "then 1 "
				+ "else 0 " + "end" + ") " + "as is_guest " + "from "
				+ "attendees," + "addcontact," + "rsvp_meals " + "where "
				+ "addcontact.id=abs(rsvp_meals.contact_id) " + "and "
				+ "rsvp_meals.id=attendees.attnd_meal_id " + "and "
            + "attendees.hotel_id=" + attendeeId;

            Cursor cursor = AppUtils.database.rawQuery(sql);

		while (cursor.moveToNext()) {
			boolean isGuest = false;
			int intIsGuest = cursor.getInt(cursor
					.getColumnIndex("is_guest"));
			if (intIsGuest == 0) {
				isGuest = false;
			} else {
				isGuest = true;
			}
			// Columns 0 to 7 are read by position and must follow the order of the select list;
			// only is_guest is looked up by name.
			int attnMealId = cursor.getInt(0);
			int contactId = cursor.getInt(1);
			// Guests are marked by a negative contact id
			if (isGuest) {
				// The joined addcontact.id is always the positive value, so this turns 12 back
				// into -12 for a guest.
				contactId = -contactId;
			}
			String title = cursor.getString(2);
			String firstName = cursor.getString(3);
			String middleName = cursor.getString(4);
			String lastName = cursor.getString(5);
			String nickName = cursor.getString(6);
			String gender = cursor.getString(7);
			Contact2 contact = new Contact2(contactId, title, firstName,
					middleName, lastName, nickName, gender, attnMealId);
			contact.isGuest = isGuest;
			attndByHotelArr.add(contact);
		}

		cursor.close();
		return attndByHotelArr;
	}

	/**
	 * Only meals that already have an attendees row can appear, because the query joins attendees
	 * to rsvp_meals. Among them it picks those whose hotel_id is null or empty, covering rows
	 * never assigned and rows cleared by unassignAttendees.
	 */
	public ArrayList getUnassignedAttendees() {
        ArrayList attendeeForHotelArr = new ArrayList();
		String sql = "select attendees" + "." + "attnd_meal_id" + ","
				+ "rsvp_meals" + "." + "rsvp_id" + "," + "rsvp_meals" + "."
				+ "contact_id" + "," + "(select " + "case when " + "rsvp_meals"
				+ "." + "contact_id" + " < 0 " + "then 1 " + "else 0 "
				+ "end" + ") " + "as is_guest," + "addcontact" + "."
				+ "iscouple" + "," + "addcontact" + "." + "area" + " from "
				+ "attendees" + "," + "rsvp_meals" + "," + "addcontact" + " "
				+ "where " + "rsvp_meals" + "." + "id" + "=" + "attendees" + "."
				+ "attnd_meal_id" + " " + "and " + "("
				+ "attendees" + "." + "hotel_id" + " is null"
				+ " OR " + "attendees" + "." + "hotel_id" + "=''" + ")" + " "
				+ "and " + "addcontact" + "." + "id" + "=abs(" + "rsvp_meals"
				+ "." + "contact_id" + ")";
		Cursor cursor = AppUtils.database.rawQuery(sql);
		while (cursor.moveToNext()) {
			int attdMealId = cursor.getInt(0);
			int rsvpId = cursor.getInt(1);
			// This keeps the stored sign, so a guest passes a negative id both to loadContactById
			// and to the Attendee.
			int contactId = cursor.getInt(2);
			boolean isGuest = false;
			int is_guest = cursor.getInt(cursor
					.getColumnIndex("is_guest"));
			if (is_guest == 0) {
				isGuest = false;
			} else {
				isGuest = true;
			}
            Contact2 contact = InvitationDataProcessor.loadContactById(contactId);
			boolean isCouple = cursor.getInt(cursor
					.getColumnIndex("iscouple")) != 0;
			String localOutstation = cursor.getString(cursor
					.getColumnIndex("area"));
			// Compares without regard to case: "Local" and "LOCAL" count as local, and any other
			// area counts as not local.
			boolean isLocal = localOutstation.equalsIgnoreCase("local") ? true
					: false;
			contact.isGuest = isGuest;
            contact.attendeeMealId = attdMealId;
			if (isGuest) {
				contact.id = -contact.id;
			}
			Attendee attendeeBean = new Attendee(attdMealId, rsvpId, contactId,
					contact, isCouple, isLocal);
			attendeeForHotelArr.add(attendeeBean);
		}

		cursor.close();
		return attendeeForHotelArr;
	}

        /**
         * The argument is compared with rsvp_meals.contact_id, and column 0 (rsvp_meals.id)
         * becomes the meal id. Returns null when nothing matches. Guest status comes from the sign
         * of the stored contact_id, not from a computed column.
         */
        public Attendee getAttendee(int attendeeMealId) {
                Attendee attendeeBean = null;
                String sql = "select " + "rsvp_meals.id" + "," + "rsvp_meals.rsvp_id" + "," + "rsvp_meals.contact_id" + "," + "addcontact.iscouple" + "," + "addcontact.area" + " from " + "rsvp_meals" + "," + "addcontact" + " where " + "rsvp_meals.contact_id=" + attendeeMealId + " and " + "addcontact.id=abs(" + "rsvp_meals.contact_id)";
        Cursor cursor = AppUtils.database.rawQuery(sql);
                if (cursor.moveToFirst()) {
                        int attdMealId = cursor.getInt(0);
                        int rsvpId = cursor.getInt(1);
                        int contactId = cursor.getInt(2);
                        boolean isGuest = false;
                        if (contactId < 0) {
                                isGuest = true;
                        }

                        boolean isCouple = cursor.getInt(cursor.getColumnIndex("iscouple")) != 0;
                        String localOutstation = cursor.getString(cursor.getColumnIndex("area"));
                        boolean isLocal = localOutstation.equalsIgnoreCase("local");
                        Contact2 contact = InvitationDataProcessor.loadContactById(contactId);
                        contact.isGuest = isGuest;
                        contact.attendeeMealId = attdMealId;
                        if (isGuest) {
                                contact.id = -contact.id;
                        }

                        attendeeBean = new Attendee(attdMealId, rsvpId, contactId, contact, isCouple, isLocal);
                }

           if (attendeeBean != null) {
                Log.e("", "_attendee bean isGuest:" + attendeeBean.getContact().isGuest + "  contactId:" + attendeeMealId);
           }
                cursor.close();
                return attendeeBean;
        }

        /**
         * True when any hotel already uses this number; the edit dialog uses it to reject a
         * duplicate number for a new hotel.
         */
        public boolean hotelNoExists(int hotelNo) {
                String condition = "hotel_no=" + hotelNo;
		return (int) AppUtils.database.countRows("hotels", condition) > 0;
	}

        /**
         * True when at least one hotels row was removed.
         */
        public boolean deleteHotel(int hotelId) {
		String cond = "id=" + hotelId;
		int count = AppUtils.database.getDatabase().delete("hotels", cond,
				(String[]) null);
		return count > 0;
	}

	/**
	 * The next number is the current maximum plus one, so hotels numbered 3 and 7 give 8; gaps
	 * left by deleted hotels are not reused.
	 */
	public int nextHotelNo() {
		String sql = "select max(hotel_no) from hotels";
		int previousHotelNo = 0;
		Cursor cursor = AppUtils.database.rawQuery(sql);
		if (cursor.moveToFirst()) {
			previousHotelNo = cursor.getInt(0);
			Log.e("Hotel Db process", "Max hotel no:" + previousHotelNo);
		}
		cursor.close();
		int nextHotelNo = previousHotelNo + 1;
		return nextHotelNo;
	}

        /**
         * A hotelId of -1 inserts a new row, and any other value updates that row. The Hotel's own
         * id is never read, only its fields. Returns the new row id, the given id, or -1, which is
         * what SQLiteDatabase.insert gives on failure and what this method sets when an update
         * changes no rows.
         */
        public int saveHotel(int hotelId, Hotel hotel) {
		ContentValues values = new ContentValues();
		values.put("hotel_no", hotel.getHotelNo());
		values.put("hotel_name", hotel.getName());
		values.put("no_of_rooms", hotel.getNoOfRooms());
		values.put("address", hotel.getAddress());
		values.put("contact", hotel.getContact());
		values.put("phone", hotel.getPhone());
		values.put("fax", hotel.getFax());
		values.put("email", hotel.getEmail());
		values.put("website", hotel.getWebsite());
		values.put("comments", hotel.getComments());

		if (hotelId == -1) {
			hotelId = (int) AppUtils.database.getDatabase().insert("hotels",
					(String) null, values);
		} else {
			String condition = "id=" + hotelId;
			int retCode = AppUtils.database.getDatabase().update("hotels",
					values, condition,
					(String[]) null);
			if (retCode <= 0) {
				hotelId = -1;
			}
		}

		return hotelId;
	}

        /**
         * Works as an upsert keyed by attnd_meal_id: it updates an existing attendees row, or
         * inserts one holding the meal id and hotel_id. It returns false if the update matched
         * nothing or the insert returned -1. The existence check and the write are separate
         * statements.
         */
        public boolean assignToHotel(Attendee attendee, int hotelId) {
                boolean success = true;
		ContentValues values = new ContentValues();
		values.put("hotel_id", hotelId);

		if (attendeeExists(attendee.getAttendeeMealId())) {
			String condition = "attnd_meal_id=" + attendee.getAttendeeMealId();
			int retCode = AppUtils.database.getDatabase().update("attendees",
					values, condition,
					(String[]) null);
			if (retCode <= 0) {
				success = false;
			}
		} else {
			values.put("attnd_meal_id", attendee.getAttendeeMealId());
			int retCode = (int) AppUtils.database.getDatabase().insert("attendees", (String) null, values);
			if (retCode < 0) {
				success = false;
			}
		}

		return success;
	}

        /**
         * Each element must be a Contact2, because of the cast. The count covers the contacts
         * whose update matched at least one row. For example, three contacts where one has no
         * attendees row give 2.
         */
        public int unassignAttendees(ArrayList unassignAttendeeArr) {
		int count = 0;
		for (Iterator iterator = unassignAttendeeArr.iterator(); iterator.hasNext();) {
			Contact2 contactBean = (Contact2)iterator.next();
			String condition = "attnd_meal_id=" + contactBean.attendeeMealId;
			ContentValues values = new ContentValues();
			// The empty string, not null, is what marks the row as unassigned;
			// getUnassignedAttendees checks for both.
			values.put("hotel_id", "");
			int retCode = AppUtils.database.getDatabase().update("attendees",
					values, condition,
					(String[]) null);
			if (retCode > 0) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Static, so the dao can call it without an instance; true when an attendees row already
	 * exists for this meal id.
	 */
	public static boolean attendeeExists(int attendeeId) {
		String condition = "attnd_meal_id=" + attendeeId;
		return AppUtils.database.countRows("attendees", condition) > 0L;
	}
}
