/*
 * Reads and writes attendee data: the filtered attendee list, the seating assignments, and
 * per-RSVP meal choice and attendance. Queries join attendees to rsvp_meals on attnd_meal_id, and
 * rsvp_meals to addcontact on the absolute contact_id; a negative contact_id is reported as
 * is_guest. saveSeating resets the seat on every matching row before writing the new ones, so
 * attendees absent from its argument end up unseated. updateMealAttendance deletes the attendee
 * row when attendance is set to 0.
 */
package com.caltelix.weddingplanner.attendees;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.caltelix.weddingplanner.beans.AttendeeBean;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.SeatingBean;
import com.caltelix.weddingplanner.beans.SeatingEntry;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.flights.FlightSchema;
import com.caltelix.weddingplanner.hotels.HotelDao;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;

import java.util.ArrayList;

public class AttendeesDao extends AttendeesDaoBase {
	/**
	 * Runs the base join plus one extra condition chosen by filter. meal is read only for MEALS.
	 * Each row becomes an AttendeeBean through readAttendee.
	 */
	public ArrayList loadAttendees(AttendeeFilter filter,String meal) {
		// The hotel and flight subqueries yield '' when the id column is NULL or empty. The output
		// has two columns named id (attendees and addcontact), which is why readAttendee reads the
		// attendee id by position.
		String query = "select attendees.id," + "attendees.attnd_meal_id,"
				+ "table_no," + "table_name,"
				+ "(select case when attendees.hotel_id IS NOT NULL and attendees.hotel_id!='' "
				+ "then (select hotel_name from hotels where id=attendees.hotel_id) else '' end) as hotel_name, "
				+ "(select case when attendees.flight_id IS NOT NULL and attendees.flight_id!='' "
				+ "then (select " + FlightSchema.flightNameColumn + " from "
				+ FlightSchema.tableName + " where "
				+ FlightSchema.idColumn
				+ "=attendees.flight_id) else '' end) as flight_name, "
				+ "rsvp_meals.rsvp_id,"
				+ "rsvp_meals.meal,"
				+ "(select case when rsvp_meals.contact_id < 0 then 1 else 0 end) as is_guest,"
				+ "addcontact.id,"
				+ "title,"
				+ "firstname,"
				+ "middlename,"
				+ "lastname,"
				+ "nickname,"
				+ "gender,"
				+ "friendof,"
				+ "area from attendees,rsvp_meals,addcontact where addcontact.id=abs(rsvp_meals.contact_id) and rsvp_meals.id=attendees.attnd_meal_id";
		// Every clause begins with " and", since it is appended after the existing WHERE
		// conditions.
		query += buildFilterClause(filter,meal);
		Cursor cursor = AppUtils.database.rawQuery(query);
		ArrayList mealBeans=new ArrayList();
		while (cursor.moveToNext()) {
			mealBeans.add(readAttendee(cursor));
		}
		cursor.close();
		return mealBeans;
	}

	/**
	 * Returns an empty string for ALL_ATTENDEES, otherwise one extra test. The literals are the
	 * same as those in AttendeeFilterLoader's sums. A null filter throws on the switch.
	 */
	private String buildFilterClause(AttendeeFilter filter,String meal) {
		String clause = "";
		switch (filter) {
		case ALL_ATTENDEES:
			clause = "";
			break;

		case BRIDE:
			clause = " and addcontact.friendof='Bride'";
			break;

		case GROOM:
			clause = " and addcontact.friendof='Groom'";
			break;

		case BOTH:
			clause = " and addcontact.friendof='Both'";
			break;

		case A_LIST:
			clause = " and addcontact.list='A List'";
			break;

		case B_LIST:
			clause = " and addcontact.list='B List'";
			break;

		case MALE:
			clause = " and addcontact.gender='Male'";
			break;

		case FEMALE:
			clause = " and addcontact.gender='Female'";
			break;

		case ADULT:
			clause = " and addcontact.category='Adult'";
			break;

		case CHILD:
			clause = " and addcontact.category='Child'";
			break;

		case LOCAL:
			clause = " and addcontact.area='Local'";
			break;

		case OUT_OF_TOWNER:
			clause = " and addcontact.area='Out of Towner'";
			break;

		case SEATED:
			clause = " and attendees.is_seated=1";
			break;

		case TO_BE_SEATED:
			clause = " and attendees.is_seated=0";
			break;
			
		case MEALS:
			// For MEALS, meal must be non-null or equals throws. The label "Unspecified" becomes
			// an empty filter value.
			String filterValue=meal.equals("Unspecified")?"":meal;
			// escape single quotes for the SQL literal
			if(filterValue!=null&&!filterValue.equals("")){
				filterValue=filterValue.replace("'", "''");
			}
			// Example: "Chef's Choice" becomes " and rsvp_meals.meal='Chef''s Choice'", while an
			// empty value matches rows whose meal is NULL or ''.
			clause="".equals(filterValue)?" and (rsvp_meals.meal IS NULL or rsvp_meals.meal='')":" and rsvp_meals.meal='"+filterValue+"'";
		}
		return clause;
	}

	private AttendeeBean readAttendee(Cursor cursor) {
		// Position 0 is attendees.id, the first column of the select, read by index because the
		// name id is duplicated.
		int id = cursor.getInt(0);
		int attendeeMealId = cursor
				.getInt(cursor.getColumnIndex("attnd_meal_id"));
		int tableNo = cursor.getInt(cursor.getColumnIndex("table_no"));
		String tableName = cursor.getString(cursor
				.getColumnIndex("table_name"));
		String hotelName = cursor.getString(cursor
				.getColumnIndex("hotel_name"));
		String flightName = cursor.getString(cursor
				.getColumnIndex("flight_name"));
		int rsvpId = cursor.getInt(cursor.getColumnIndex("rsvp_id"));
		String meal = cursor.getString(cursor.getColumnIndex("meal"));
		int contactId = cursor.getInt(cursor.getColumnIndex("id"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String first = cursor.getString(cursor.getColumnIndex("firstname"));
		String middle = cursor.getString(cursor.getColumnIndex("middlename"));
		String last = cursor.getString(cursor.getColumnIndex("lastname"));
		String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		String gender = cursor.getString(cursor.getColumnIndex("gender"));
		String friendOf = cursor.getString(cursor.getColumnIndex("friendof"));
		String area = cursor.getString(cursor.getColumnIndex("area"));
		boolean isGuest = cursor.getInt(cursor.getColumnIndex("is_guest")) != 0;
		Contact2 contact = new Contact2(contactId, title, first, middle, last,
				nickname, gender);
		return new AttendeeBean(id, rsvpId, attendeeMealId, contactId, contact,
				friendOf, gender, area, meal, tableNo, tableName, hotelName,
				flightName, isGuest);
	}
	
	/**
	 * Lists every attendee row with its signed contact_id and seat. No addcontact join is made,
	 * and the contact is loaded separately per row.
	 */
	public ArrayList loadSeatingAssignments(){
		ArrayList assignments=new ArrayList();
		
		String query="select attendees.attnd_meal_id,"
				+"rsvp_meals.contact_id,"
				+"attendees.table_no,"
				+"attendees.table_name,"
				+"attendees.is_seated"
				+" from attendees,"
				+"rsvp_meals where rsvp_meals.id"
				+"=attendees.attnd_meal_id";
		
		Cursor cursor=AppUtils.database.rawQuery(query);
		while(cursor.moveToNext()){
			int attndMealId=cursor.getInt(0);
			int contactId=cursor.getInt(1);
			int tableNo=cursor.getInt(2);
			String tableName=cursor.getString(3);
			boolean isSeated=cursor.getInt(4)!=0;
			// Example: is_seated 0 with table_no 4 yields tableNo -1 and tableName "", whatever
			// the stored table holds.
			tableNo=isSeated?tableNo:-1;
			tableName=isSeated?tableName:"";
			Contact2 contact = InvitationDataProcessor.loadContactById(contactId);
			boolean isGuest = contactId < 0;
			// SeatingBean keeps the signed contactId, while the contact's own id is made positive
			// for guests.
			contact.isGuest = isGuest;
			if(isGuest){
				contact.id = -contactId;
			}
			assignments.add(new SeatingBean(attndMealId, contactId, tableNo, tableName, contact, isSeated));
		}
		cursor.close();
		return assignments;
	}

	/**
	 * Resets all seats first. For each entry it updates the existing attendee row, or inserts a
	 * new one keyed by attnd_meal_id. success only feeds the log line.
	 */
	public void saveSeating(ArrayList<SeatingEntry> entries) {
		clearSeating();
		int success=0;
		for(SeatingEntry seating:entries){
			ContentValues values=new ContentValues();
			// A Boolean is bound to SQLite as 1, so the is_seated=1 tests in the loaders match.
			values.put("is_seated",true);
			values.put("table_no",seating.getTableNo());
			values.put("table_name",seating.getTableName());
			if(HotelDao.attendeeExists(seating.getAttendeeMealId())){
				String condition="attnd_meal_id="+seating.getAttendeeMealId();
				int ra=AppUtils.database.getDatabase().update("attendees", values, condition, null);
				if(ra>0)success++;
			}else{
				values.put("attnd_meal_id",seating.getAttendeeMealId());
				// SQLiteDatabase.insert returns -1 on failure, so only real inserts are counted.
				int result=(int) AppUtils.database.getDatabase().insert("attendees", null, values);
				if(result!=-1)success++;
			}
			
		}
		Log.e("AttendeesDbProcess", "Table saved Original:"+entries.size()+"  updated:"+success);
	}
	
	/**
	 * Blanks table_name and table_no and clears is_seated on any row that is seated or has a table
	 * value. saveSeating ignores the returned flag.
	 */
	private boolean clearSeating(){		
		ContentValues values=new ContentValues();
		values.put("table_name","");
		values.put("table_no","");
		values.put("is_seated",false);
		int result=AppUtils.database.getDatabase().update("attendees", values, "is_seated=1 OR table_no!=''  OR table_no >= 0", null);
		return result>0;
	}

	/**
	 * attendeeMealId is an rsvp_meals id. Returns null when that row or its contact is missing.
	 * names holds title, first, middle and last, but not nickname.
	 */
	public AttendeeMealBean getAttendeeMeal(int attendeeMealId){
		String query = "select rsvp_meals.meal,rsvp_meals.attending,addcontact.title,firstname,middlename,lastname,nickname,"
				+ "(select case when rsvp_meals.contact_id < 0 then 1 else 0 end) as is_guest from rsvp_meals,addcontact "
				+ "where addcontact.id=abs(rsvp_meals.contact_id) and rsvp_meals.id="+attendeeMealId;
		Cursor cursor=AppUtils.database.rawQuery(query);
		AttendeeMealBean bean=null;
		if(cursor.moveToFirst()){
			String meal=cursor.getString(0);
			int isAttending=cursor.getInt(1);
			String title = cursor.getString(2);
			String first = cursor.getString(3);
			String middle = cursor.getString(4);
			String last = cursor.getString(5);
			boolean isGuest = cursor.getInt(cursor.getColumnIndex("is_guest")) != 0;
			String[] names={title,first,middle,last};
			bean=new AttendeeMealBean(this, meal, isAttending,names, isGuest);
		}
		cursor.close();
		return bean;
	}

	/**
	 * Setting attendance to 0 deletes the attendee row and stores an empty meal. Any other value
	 * only updates rsvp_meals, and no attendees row is created here.
	 */
	public void updateMealAttendance(int attendeeMealId, int isAttending, String meal) {
		if(isAttending==0){
			String condition="attnd_meal_id="+attendeeMealId;
			AppUtils.database.getDatabase().delete("attendees", condition, null);
			meal="";
		}
		String condition="id="+attendeeMealId;
		ContentValues values=new ContentValues();
		values.put("attending", isAttending);
		values.put("meal", meal);
		AppUtils.database.getDatabase().update("rsvp_meals", values, condition, null);
	}
}
