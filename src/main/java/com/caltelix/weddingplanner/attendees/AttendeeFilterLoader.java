/*
 * Builds the entries of the attendee filter list, each carrying its own count and the overall
 * total. loadFilters runs one aggregate query over attendees joined to their contact through
 * rsvp_meals. It turns the fourteen result columns into fixed entries, then appends one entry per
 * meal from loadMealFilters. The total from the first query is handed to the meal entries, so
 * every entry shares one denominator. Both methods read through AppUtils.database and close their
 * cursors before returning.
 */
package com.caltelix.weddingplanner.attendees;

import android.database.Cursor;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.AttendeesFilterBean;
import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;

public class AttendeeFilterLoader extends AttendeesDaoBase {

	/**
	 * Returns a raw list of AttendeesFilterBean in a fixed order: the summary entries in enum
	 * order, then the meal entries. If the summary row cannot be read, allAttendees stays 0 and
	 * only meal entries are returned.
	 */
	public ArrayList loadFilters() {
		ArrayList arrayList = new ArrayList();

		// Each attendee row is matched to the contact whose id is the absolute contact_id of its
		// rsvp_meals row, so negative (guest) ids still reach a contact. Each sum adds 1 per
		// matching row: with 3 joined rows, 2 of them friendof 'Bride', bride_count is 2 and
		// all_attendees is 3. Rows with a value outside the listed literals add to no sum, so
		// bride, groom and both can total less than all_attendees.
		String query = "select"
				+ " count(*) as all_attendees,"
				+ " sum (case when addcontact.friendof='Bride' then 1 else 0 end) bride_count,"
				+ "sum(case when addcontact.friendof='Groom' then 1 else 0 end) groom_count,"
				+ "sum(case when addcontact.friendof='Both' then 1 else 0 end) both_count,"
				+ "sum(case when addcontact.list='A List' then 1 else 0 end) a_list_count,"
				+ "sum(case when addcontact.list='B List' then 1 else 0 end) b_list_count,"
				+ "sum(case when addcontact.gender='Male' then 1 else 0 end) male_count,"
				+ "sum(case when addcontact.gender='Female' then 1 else 0 end) female_count,"
				+ "sum(case when addcontact.category='Adult' then 1 else 0 end) adult_count,"
				+ "sum(case when addcontact.category='Child' then 1 else 0 end) child_count,"
				+ "sum(case when addcontact.area='Local' then 1 else 0 end) local_count,"
				+ "sum(case when addcontact.area='Out of Towner' then 1 else 0 end) out_towner_count,"
				+ "sum(case  when attendees.is_seated=1 then 1 else 0 end) seated_count,"
				+ "sum(case when attendees.is_seated=0 then 1 else 0 end) un_seated_count"
				+ " from attendees, addcontact where addcontact.id = (select abs(contact_id) from rsvp_meals where id = attendees.attnd_meal_id)";
		Cursor cursor = AppUtils.database.rawQuery(query);
		// Declared outside the if so that loadMealFilters still receives a total after the cursor
		// is closed.
		int allAttendees = 0;
		if (cursor.moveToFirst()) {
			allAttendees = cursor.getInt(cursor
					.getColumnIndex("all_attendees"));
			int brideCount = cursor.getInt(cursor
					.getColumnIndex("bride_count"));
			int groomCount = cursor.getInt(cursor
					.getColumnIndex("groom_count"));
			int bothCount = cursor.getInt(cursor.getColumnIndex("both_count"));
			int aListCount = cursor.getInt(cursor
					.getColumnIndex("a_list_count"));
			int bListCount = cursor.getInt(cursor
					.getColumnIndex("b_list_count"));
			int maleCount = cursor.getInt(cursor.getColumnIndex("male_count"));
			int femaleCount = cursor.getInt(cursor
					.getColumnIndex("female_count"));
			int adultCount = cursor.getInt(cursor.getColumnIndex("adult_count"));
			int chikdCount = cursor.getInt(cursor.getColumnIndex("child_count"));
			int localCount = cursor.getInt(cursor.getColumnIndex("local_count"));
			int outtownerCount = cursor.getInt(cursor
					.getColumnIndex("out_towner_count"));
			int seatedCount = cursor.getInt(cursor
					.getColumnIndex("seated_count"));
			int unseatedCount = cursor.getInt(cursor
					.getColumnIndex("un_seated_count"));

			// Arguments are filter, count, total, two colour resources, label and drawable.
			// ALL_ATTENDEES passes the total as its own count and 0 where the others pass a
			// drawable. The colour pairs alternate by group: friend-of, gender and area use
			// bg_1/view2; the rest use bg_2/view3.
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.ALL_ATTENDEES,
					allAttendees, allAttendees, R.color.filter_bg_2,
					R.color.filter_view3, "All Attendees", 0));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.BRIDE,
					brideCount, allAttendees, R.color.filter_bg_1,
					R.color.filter_view2, "Bride", R.drawable.filter_bride));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.GROOM,
					groomCount, allAttendees, R.color.filter_bg_1,
					R.color.filter_view2, "Groom", R.drawable.filter_groom));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.BOTH,
					bothCount, allAttendees, R.color.filter_bg_1,
					R.color.filter_view2, "Both", R.drawable.filter_both));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.A_LIST,
					aListCount, allAttendees, R.color.filter_bg_2,
					R.color.filter_view3, "A List", R.drawable.filter_alist));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.B_LIST,
					bListCount, allAttendees, R.color.filter_bg_2,
					R.color.filter_view3, "B List", R.drawable.filter_blist));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.MALE,
					maleCount, allAttendees, R.color.filter_bg_1,
					R.color.filter_view2, "Male", R.drawable.filter_male));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.FEMALE,
					femaleCount, allAttendees, R.color.filter_bg_1,
					R.color.filter_view2, "Female", R.drawable.filter_female));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.ADULT,
					adultCount, allAttendees, R.color.filter_bg_2,
					R.color.filter_view3, "Adult", R.drawable.filter_adult));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.CHILD,
					chikdCount, allAttendees, R.color.filter_bg_2,
					R.color.filter_view3, "Child", R.drawable.filter_child));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.LOCAL,
					localCount, allAttendees, R.color.filter_bg_1,
					R.color.filter_view2, "Local", R.drawable.filter_local));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.OUT_OF_TOWNER,
					outtownerCount, allAttendees, R.color.filter_bg_1,
					R.color.filter_view2, "Out of Towner",
					R.drawable.filter_outoftowner));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.SEATED,
					seatedCount, allAttendees, R.color.filter_bg_2,
					R.color.filter_view3, "Seated", R.drawable.filter_seated));
			arrayList.add(new AttendeesFilterBean(AttendeeFilter.TO_BE_SEATED,
					unseatedCount, allAttendees, R.color.filter_bg_2,
					R.color.filter_view3, "To be seated",
					R.drawable.filter_unseated));

		}
		cursor.close();
		// Meal entries are appended after the summary entries and are built from a separate query.
		arrayList.addAll(loadMealFilters(allAttendees));
		return arrayList;
	}

	/**
	 * Counts the distinct rsvp_meals rows that any attendee points to, grouped by meal. Because of
	 * the IN test, two attendees sharing one meal row count once. No contact join is made, so the
	 * sum of the meal counts can differ from allAttendees.
	 */
	private ArrayList loadMealFilters(int allAttendees) {

		ArrayList meals = new ArrayList();

		String query = "select meal, count(*) as count from rsvp_meals where id in "
				+ "(select attnd_meal_id from attendees) group by meal";
		Cursor cursor = AppUtils.database.rawQuery(query);
		while (cursor.moveToNext()) {
			String meal = cursor.getString(0);
			int count = cursor.getInt(1);
			// A null or empty meal is labelled "Unspecified". buildFilterClause in AttendeesDao
			// turns that label back into a NULL-or-empty test. GROUP BY keeps NULL and '' as
			// separate groups, so both can produce an "Unspecified" entry.
			meal = meal == null || meal.equals("") ? "Unspecified" : meal;
			meals.add(new AttendeesFilterBean(AttendeeFilter.MEALS, count,allAttendees, R.color.filter_bg_1, R.color.filter_view2, meal, 0));
		}
		cursor.close();
		return meals;
	}
}
