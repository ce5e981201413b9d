/*
 * Maps flight rows to Flight beans and links attendees to flights through the flight_id column of
 * the attendees table. Table and column names come from the inherited FlightSchema fields, except
 * the pickup columns, which are named inline. Reading a flight also runs a second query that joins
 * attendees, rsvp_meals and addcontact to build its contact list, and the same joins drive the
 * out-of-town lookups. Queries go through the shared AppUtils.database, which must exist before
 * any method here runs, and each cursor opened here is closed before a normal return.
 */
package com.caltelix.weddingplanner.flights;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.caltelix.weddingplanner.attendees.Attendee;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.Flight;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.hotels.HotelDao;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads and writes the flights table and the flight_id column of attendees through
 * AppUtils.database.
 */
public class FlightDao extends FlightSchema {

	public FlightDao() {}

	/**
	 * Reads every row with no filter or order; each row triggers one more query in readFlight for
	 * its attendees.
	 */
	public ArrayList getAllFlights() {

		ArrayList flights = new ArrayList();
		Cursor flightCursor = AppUtils.database.getDatabase().query(tableName, null, null, null, null, null, null);

		while (flightCursor.moveToNext()) {

			Flight flight = readFlight(flightCursor);
			flights.add(flight);

		}

		flightCursor.close();

		return flights;

	}

	/**
	 * Returns null when no row has this id.
	 */
	public Flight getFlightById(int id) {

		String where = idColumn + "=" + id;
		Flight flight = null;
		Cursor flightCursor = AppUtils.database.getDatabase().query(tableName, null, where, null, null, null, null);

		if (flightCursor.moveToFirst()) {

			flight = readFlight(flightCursor);

		}

		flightCursor.close();

		return flight; 

	}

	/**
	 * Columns are looked up by name, so their order in the table does not matter here.
	 */
	private Flight readFlight(Cursor flightCursor) {

		int id = flightCursor.getInt(flightCursor.getColumnIndex(idColumn));
		int no = flightCursor.getInt(flightCursor.getColumnIndex(flightNoColumn));
		String name = flightCursor.getString(flightCursor.getColumnIndex(flightNameColumn));
		String dept = flightCursor.getString(flightCursor.getColumnIndex(departColumn));
		String deptDateTime = flightCursor.getString(flightCursor.getColumnIndex(departDateTimeColumn));
		String arrivals = flightCursor.getString(flightCursor.getColumnIndex(arrivesColumn));
		String arriveDateTime = flightCursor.getString(flightCursor.getColumnIndex(arrivesDateTimeColumn));
		String comments = flightCursor.getString(flightCursor.getColumnIndex(commentsColumn));	

		// Date-times are stored as text holding epoch milliseconds; a null or blank value becomes
		// 0, and non-numeric text makes Long.parseLong throw NumberFormatException.
		long deptDateTimeInMills = 0;
		long arrDateTimeInMills = 0;
		if(deptDateTime!=null && !deptDateTime.trim().equals("")){
			deptDateTimeInMills = Long.parseLong(deptDateTime);
		}

		if(arriveDateTime!=null && !arriveDateTime.trim().equals("")){
			arrDateTimeInMills = Long.parseLong(arriveDateTime);
		}

		String pickup_person = flightCursor.getString(flightCursor.getColumnIndex("pickup_person"));
		long pickupTime = flightCursor.getLong(flightCursor.getColumnIndex("pickup_selected_time"));
		ArrayList attendeez = readAttendeesForFlight(id);

		return new Flight(id,no,name,dept,deptDateTimeInMills,arrivals,arrDateTimeInMills,comments,attendeez,pickup_person,pickupTime);

	}

	private ArrayList readAttendeesForFlight(int id) {

		ArrayList attendees = new ArrayList();

		// rsvp_meals.contact_id is negative for a guest, so addcontact is matched on its absolute
		// value and is_guest is 1 for those rows; column 0 is the meal id and columns 1 to 7 are
		// the contact fields read by index below.
		String selectQuery = "select attendees.attnd_meal_id,addcontact.id,addcontact.title,addcontact.firstname,addcontact.middlename,addcontact.lastname,addcontact.nickname,addcontact.gender,"
				+ "(select case when rsvp_meals.contact_id < 0 then 1 else 0 end) as is_guest"
				+ " from attendees,addcontact,rsvp_meals"
				+ " where addcontact.id=abs(rsvp_meals.contact_id) and rsvp_meals.id=attendees.attnd_meal_id"
				+ " and attendees.flight_id="+id;

		Cursor attendeesCursor = AppUtils.database.rawQuery(selectQuery);

		while (attendeesCursor.moveToNext()) {
			boolean isCoupleOrGuest = false;

			int guestValue = attendeesCursor.getInt(attendeesCursor.getColumnIndex("is_guest"));

			if(guestValue!=0){
				isCoupleOrGuest = true;
			}

			// The join yields the positive addcontact id; for a guest row with contact_id -7 this
			// reads 7 and the next step turns it back into -7.
			int contactId = attendeesCursor.getInt(1);
			if(isCoupleOrGuest){
				contactId = -contactId;//Negative id marks a guest
			}

			// Title, first, middle, last, nickname and gender come from columns 2 to 7 in that
			// order, and the meal id from column 0 is passed last.
			Contact2 contact = new Contact2(contactId, 
					attendeesCursor.getString(2),
					attendeesCursor.getString(3),
					attendeesCursor.getString(4),
					attendeesCursor.getString(5),
					attendeesCursor.getString(6),
					attendeesCursor.getString(7),
					attendeesCursor.getInt(0));

			contact.isGuest = isCoupleOrGuest;

			attendees.add(contact);

		}

		attendeesCursor.close();
		return attendees;
	}

	/**
	 * Lists out-of-town attendees not yet on any flight; both NULL and the empty string that
	 * unassignAttendees writes count as unassigned.
	 */
	public ArrayList getOutOfTownAttendees() {

		ArrayList attendees = new ArrayList();

		String selectQuery = "select attendees.attnd_meal_id,rsvp_meals.rsvp_id,rsvp_meals.contact_id,"
				+ "(select case when rsvp_meals.contact_id < 0 then 1 else 0 end) as is_guest,"
				+ "addcontact.iscouple,addcontact.area"
				+ " from attendees,rsvp_meals,addcontact"
				+ " where rsvp_meals.id=attendees.attnd_meal_id"
				+ " and (attendees.flight_id is null OR attendees.flight_id='')"
				+ " and addcontact.id=abs(rsvp_meals.contact_id)"
				+ " and addcontact.area='Out of Towner'";

		Cursor attendees_cursor = AppUtils.database.rawQuery(selectQuery);

		while (attendees_cursor.moveToNext()) {

			int __mealid = attendees_cursor.getInt(0);//attnd_meal_id
			int __rsvpId = attendees_cursor.getInt(1);//rsvp_id
			int __contactId = attendees_cursor.getInt(2);//contact_id
			int guestValue = attendees_cursor.getInt(attendees_cursor.getColumnIndex("is_guest"));
			boolean isGuest = false;
			if(guestValue!=0){
				isGuest = true;
			}
			int coupleValue = attendees_cursor.getInt(attendees_cursor.getColumnIndex("iscouple"));
			boolean isCouple = false;
			if(coupleValue!=0){
				isCouple = true;
			}

			boolean isLocal = false;
			String __area = attendees_cursor.getString(attendees_cursor.getColumnIndex("area"));			
			if(__area.equalsIgnoreCase("local")) {
				isLocal = true;
			}

			// The contact is loaded with the signed contact_id, and for a guest its id is then
			// negated so the bean carries the same negative-id marking as readAttendeesForFlight.
			Contact2 __contact = InvitationDataProcessor.loadContactById(__contactId);
			__contact.isGuest = isGuest;
			__contact.attendeeMealId = __mealid;

			if(isGuest){
				__contact.id = -__contact.id;
			}

			// The Attendee keeps the raw signed contact_id from rsvp_meals alongside the adjusted
			// contact.
			Attendee attendee = new Attendee(__mealid, __rsvpId, __contactId, __contact, isCouple, isLocal);
			attendees.add(attendee);

		}

		attendees_cursor.close();

		return attendees;
	}

	/**
	 * Unlike getOutOfTownAttendees this does not check flight_id, so it also finds an attendee
	 * already on a flight; the argument is matched against the signed contact_id, so a guest must
	 * be passed as its negative id.
	 */
	public Attendee getOutOfTownAttendee(int attnadeeId){

		Attendee _attendee = null;

		String selectQuery = "select rsvp_meals.id,rsvp_meals.rsvp_id,rsvp_meals.contact_id"
				+",addcontact.iscouple,addcontact.area"
				+" from rsvp_meals,addcontact"
				+" where rsvp_meals.contact_id="+attnadeeId
				+" and addcontact.id=abs(rsvp_meals.contact_id)"
				+" and addcontact.area='Out of Towner'";

		Cursor attendee_cursor = AppUtils.database.rawQuery(selectQuery);

		if(attendee_cursor.moveToFirst()) {

			int __mealid = attendee_cursor.getInt(0);//meal_id
			int __rsvpId = attendee_cursor.getInt(1);//rsvp_id
			int __contactId = attendee_cursor.getInt(2);//contact_id
			boolean isGuest = false;
			// Guest status comes from the sign of contact_id directly, the same rule the SQL case
			// expression applies elsewhere.
			if(__contactId<0){
				isGuest = true;
			}
			int coupleValue = attendee_cursor.getInt(attendee_cursor.getColumnIndex("iscouple"));
			boolean isCouple = false;
			if(coupleValue!=0){
				isCouple = true;
			}

			boolean isLocal = false;
			String __area = attendee_cursor.getString(attendee_cursor.getColumnIndex("area"));		
			if(__area.equalsIgnoreCase("local")){
				isLocal = true;
			}

			Contact2 __contact = InvitationDataProcessor.loadContactById(__contactId);
			__contact.isGuest = isGuest;
			__contact.attendeeMealId = __mealid;

			if(isGuest){
				__contact.id = -__contact.id;
			}

			_attendee = new Attendee(__mealid, __rsvpId, __contactId, __contact, isCouple, isLocal);

		}


		if (_attendee != null) {
			Log.e("", "_attendee bean isGuest:"+_attendee.getContact().isGuest+"  contactId:"+attnadeeId);
		}

		attendee_cursor.close();

		// Null when no out-of-town rsvp_meals row matches the id.
		return _attendee;
	}

	public boolean flightNoExists(int no) {

		String where = flightNoColumn + "=" + no;
		// Any count above zero means the number is taken; duplicates are not otherwise prevented
		// by this class.
		int count = (int) AppUtils.database.countRows(tableName, where);
		boolean exists = (count > 0);

		return exists;

	}

	public boolean deleteFlight(int id) {

		String where = idColumn + "=" + id;
		int rowsDeleted = AppUtils.database.getDatabase().delete(tableName, where, null);

		return rowsDeleted > 0;

	}

	/**
	 * Suggests the next flight number as the highest stored one plus one, so with numbers 3 and 5
	 * stored it returns 6; gaps are never reused.
	 */
	public int nextFlightNumber() {

		String query = "select max(" + flightNoColumn + ") from " + tableName;
		Cursor queryCursor = AppUtils.database.rawQuery(query);
		int next = 0;

		if (queryCursor.moveToFirst()) {

			next = queryCursor.getInt(0);

		}

		queryCursor.close();

		return next + 1;

	}

	/**
	 * An id of -1 means insert; any other id updates that row.
	 */
	public int saveFlight(int id, Flight flight) {

		ContentValues values = new ContentValues();
		values.put(FlightDao.flightNoColumn, flight.getFlightNo());
		values.put(FlightDao.flightNameColumn, flight.getFlightName());
		values.put(FlightDao.departColumn, flight.getDepart());
		values.put(FlightDao.departDateTimeColumn, flight.getDepartDateTime());
		values.put(FlightDao.arrivesColumn, flight.getArrives());
		values.put(FlightDao.arrivesDateTimeColumn, flight.getArrivesDateTime());
		values.put(FlightDao.commentsColumn, flight.getComments());
		values.put("pickup_person", flight.getPickupPerson());
		values.put("pickup_selected_time", flight.getPickupSelectedTime());

		int result = id;

		if (id == -1) {

			// SQLiteDatabase.insert returns the new row id, or -1 on failure, so -1 is the failure
			// signal on both paths.
			long newId = AppUtils.database.getDatabase().insert(tableName, null, values);
			result = (int)newId;

		} else {

			String where = idColumn + "=" + id;
			int rowsUpdated = AppUtils.database.getDatabase().update(tableName, values, where, null);

			// No matching row also yields -1, so saveFlight(9, flight) with no row 9 returns -1
			// rather than 9.
			if (rowsUpdated <= 0) {

				result = -1;

			}

		}

		return result;

	}

	/**
	 * Keyed by the attendee's meal id: an existing attendees row has its flight_id overwritten,
	 * otherwise a new row is inserted with both values.
	 */
	public boolean assignAttendeeToFlight(Attendee attendee, int flightId) {

		boolean result = true;
		ContentValues values = new ContentValues();
		values.put("flight_id", flightId);

		if(HotelDao.attendeeExists(attendee.getMealId())){
			String where = "attnd_meal_id=" + attendee.getMealId();
			int rowsUpdated = AppUtils.database.getDatabase().update("attendees", values, where, null);	
			if (!(rowsUpdated > 0)) {
				result = false;
			}
		}else{
			values.put("attnd_meal_id", attendee.getMealId());	
			// Inserting reports failure as row id -1, which this comparison turns into false.
			result = ((int)AppUtils.database.getDatabase().insert("attendees", null, values)>=0);
		}

		return result;

	}
	/**
	 * Each element must be a Contact2; its meal id selects the attendees row, and the return value
	 * counts only rows actually updated.
	 */
	public int unassignAttendees(ArrayList list) {

		int count = 0;

		Iterator iterator = list.iterator();

		while(iterator.hasNext()){

			Contact2 attendee = (Contact2)iterator.next();
			String where = "attnd_meal_id=" + attendee.attendeeMealId;
			ContentValues values = new ContentValues();
			// An empty string, not NULL, is written; getOutOfTownAttendees treats both as
			// unassigned.
			values.put("flight_id", "");
			int rowsUpdated = AppUtils.database.getDatabase().update("attendees", values, where, null);		
			if (rowsUpdated > 0) {
				count++;
			}

		}

		return count;

	}

}
