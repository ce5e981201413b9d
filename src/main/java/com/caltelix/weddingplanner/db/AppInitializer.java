/*
 * Creates and opens the app's SQLite database through SQLiteOpenHelper, and keeps one helper in
 * the static AppUtils.database field. initialize builds the helper and opens it at once, which on
 * a fresh install runs onCreate. onCreate runs every CREATE TABLE in TABLES in array order, then
 * seed fills the lookup tables. rawQuery, execSql and countRows all go through
 * getWritableDatabase, so they reopen the file if it is not open. initialize and
 * closeSharedDatabase are synchronized on the class, so only one helper is made at a time, and
 * closing clears the field so the next initialize builds a new helper.
 */
package com.caltelix.weddingplanner.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caltelix.weddingplanner.common.AppUtils;

/**
 * The app's SQLite store (AppUtils.databaseName): creates the tables and their starting rows on first use.
 * One shared instance is kept in common.AppUtils.database; initialize opens it, closeSharedDatabase closes it.
 */
public class AppInitializer extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
	 * it is higher; onUpgrade is empty, so raising this number alone leaves an existing file's
	 * tables as they are.
	 */
	private static final int DATABASE_VERSION = 1;

	public AppInitializer(Context context) {
		// The application context is kept instead of the one passed in, so the shared helper,
		// which outlives any screen, holds no Activity. A null CursorFactory gives the default
		// cursors.
		super(context.getApplicationContext(), AppUtils.databaseName, null, DATABASE_VERSION);
	}

	/**
	 * Opens the shared database unless it is open already. The first open creates the tables and seeds.
	 */
	public static synchronized void initialize(Context context) {
		if (AppUtils.database == null) {
			AppInitializer helper = new AppInitializer(context);
			// Opening here runs table creation and seeding before the helper is published; if
			// onCreate throws, the field stays null and the next call tries again.
			helper.getWritableDatabase();
			AppUtils.database = helper;
		}
	}

	/**
	 * Closes the shared database; the next initialize opens it again.
	 */
	public static synchronized void closeSharedDatabase() {
		if (AppUtils.database != null) {
			AppUtils.database.close();
			AppUtils.database = null;
		}
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	public Cursor rawQuery(String sql) {
		// Runs with no bind arguments, so any values must already be in the SQL string; the caller
		// must close the returned Cursor.
		return getWritableDatabase().rawQuery(sql, null);
	}

	public void execSql(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * The number of rows of table matching where (a SQL condition without WHERE, or null for all rows).
	 */
	public long countRows(String table, String where) {
		// queryNumEntries runs SELECT COUNT(*) FROM table, adding WHERE where when it is given;
		// for example, countRows("gifts", "thank_u_sent = 1") counts the gifts whose note was
		// sent.
		return DatabaseUtils.queryNumEntries(getWritableDatabase(), table, where);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement leaves no
		// half-built schema and the version stays unset for the next attempt.
		for (String sql : TABLES) {
			db.execSQL(sql);
		}
		// Seeding must come after the loop because it inserts into the tables created there.
		seed(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only version.
	}

	/**
	 * Put at the start of each column list; it ends with a comma and space so the next column
	 * follows. AUTOINCREMENT stops ids of deleted rows from being reused.
	 */
	private static final String ID = "id INTEGER PRIMARY KEY AUTOINCREMENT, ";

	/**
	 * No table declares foreign keys, so the *_id columns point to other tables' ids only by
	 * value. invitations declares id without AUTOINCREMENT, so SQLite may reuse its largest id
	 * after that row is deleted.
	 */
	private static final String[] TABLES = {
		"CREATE TABLE addcontact (" + ID + "title TEXT, firstname TEXT, middlename TEXT, lastname TEXT, "
				+ "suffix TEXT, nickname TEXT, gender TEXT, category TEXT, email TEXT, photo TEXT, homeno TEXT, "
				+ "offno TEXT, addrline1 TEXT DEFAULT '', addrline2 TEXT DEFAULT '', city TEXT DEFAULT '', "
				+ "state TEXT DEFAULT '', zip TEXT DEFAULT '', list TEXT, friendof TEXT, roles TEXT, area TEXT, "
				+ "comments TEXT, iscouple INTEGER DEFAULT 0)",
		"CREATE TABLE rsvp_meals (" + ID + "contact_id INTEGER, attending INTEGER, rsvp_id INTEGER, meal TEXT)",
		"CREATE TABLE attendees (" + ID + "attnd_meal_id INTEGER, table_no INTEGER, table_name TEXT, "
				+ "is_seated INTEGER DEFAULT 0, hotel_id INTEGER, flight_id INTEGER)",
		"CREATE TABLE invitations (id INTEGER PRIMARY KEY, rsvp_id INTEGER, primary_contact_id INTEGER, "
				+ "innerwords TEXT, outerwords TEXT, isautosuggest INTEGER, is_sent INTEGER DEFAULT 0, "
				+ "is_received INTEGER DEFAULT 0, bring_guest INTEGER DEFAULT 0)",
		"CREATE TABLE invited_contacts (" + ID + "rsvp_id INTEGER, contact_id INTEGER, is_guest INTEGER DEFAULT 0)",
		"CREATE TABLE gifts (" + ID + "gift TEXT, event_name TEXT, received_date TEXT, to_cat TEXT, "
				+ "person_id INTEGER, thank_u_sent INTEGER DEFAULT 0, message TEXT)",
		"CREATE TABLE events (" + ID + "event_name TEXT, date_time TEXT, address TEXT, contact TEXT, phone TEXT, "
				+ "fax TEXT, email TEXT, website TEXT, comments TEXT)",
		"CREATE TABLE timeline (" + ID + "event_id INTEGER, start_datetime INTEGER, end_datetime INTEGER, "
				+ "description TEXT, comments TEXT, shedule_category TEXT, "
				+ "is_notification_enabled INTEGER DEFAULT 0, is_completed INTEGER DEFAULT 0)",
		"CREATE TABLE check_list (" + ID + "task TEXT, time_frame TEXT, time_frame_id INTEGER, "
				+ "is_completed INTEGER DEFAULT 0, due_date TEXT, notification_time INTEGER DEFAULT 0, "
				+ "description TEXT)",
		"CREATE TABLE time_frame (" + ID + "duration_text TEXT, _from INTEGER, _to INTEGER)",
		"CREATE TABLE budget_category (" + ID + "category TEXT, estimate REAL DEFAULT 0, is_main INTEGER DEFAULT 0)",
		"CREATE TABLE budget_expense (" + ID + "category_id INTEGER, expense_name TEXT, amount REAL, "
				+ "due_date TEXT, paid_date TEXT, vendor_id INTEGER, paidby_id INTEGER, comments TEXT, "
				+ "deposit REAL DEFAULT 0, picture_1 TEXT, picture_2 TEXT)",
		"CREATE TABLE vendors (" + ID + "category TEXT, vendor TEXT, address TEXT, contact TEXT, phone TEXT, "
				+ "fax TEXT, email TEXT, website TEXT, notes TEXT)",
		"CREATE TABLE hotels (" + ID + "hotel_no INTEGER, hotel_name TEXT, no_of_rooms INTEGER, address TEXT, "
				+ "contact TEXT, phone TEXT, fax TEXT, email TEXT, website TEXT, comments TEXT)",
		"CREATE TABLE flights (" + ID + "flight_no INTEGER, flight_name TEXT, depart TEXT, depart_date_time TEXT, "
				+ "arrives TEXT, arrives_date_time TEXT, comments TEXT, pickup_person TEXT, "
				+ "pickup_selected_time INTEGER DEFAULT 0)",
		"CREATE TABLE notebook (" + ID + "subject TEXT, date_time TEXT, notes TEXT, picture_1 TEXT, "
				+ "picture_2 TEXT, picture_3 TEXT, picture_4 TEXT)",
		"CREATE TABLE selected_contacts (" + ID + "contact_id INTEGER, category INTEGER, category_id INTEGER)",
		"CREATE TABLE meals (" + ID + "name TEXT, price REAL)",
		"CREATE TABLE paid_by (" + ID + "name TEXT)",
		"CREATE TABLE roles (" + ID + "name TEXT)",
		"CREATE TABLE title_names (" + ID + "title TEXT)",
		"CREATE TABLE contact_suffix (" + ID + "suffix TEXT)",
		"CREATE TABLE vendors_list (" + ID + "name TEXT)",
	};

	/**
	 * Checklist time frames in chronological order; time_frame_id of a task is its frame's position in this
	 * list, and a frame holds the tasks due _from.._to days before the wedding (negative: after it). The
	 * code gives no texts for them: these texts and day ranges are placeholders chosen here.
	 */
	private static final Object[][] TIME_FRAMES = {
		{ "12+ Months", 365, 99999 },
		{ "9-12 Months", 270, 364 },
		{ "6-9 Months", 180, 269 },
		{ "4-6 Months", 120, 179 },
		{ "2-4 Months", 60, 119 },
		{ "1-2 Months", 30, 59 },
		{ "2-4 Weeks", 14, 29 },
		{ "1-2 Weeks", 7, 13 },
		{ "Week Of", 1, 6 },
		{ "Wedding Day", 0, 0 },
		{ "After Wedding", -99999, -1 },
	};

	/** The main budget categories, which the budget split shares out. */
	private static final String[] MAIN_BUDGET_CATEGORIES = { "Accessories", "Accommodations", "Bride's Attire",
			"Ceremony", "Flowers", "Groom's Attire", "Photography", "Reception", "Stationery", "Transportation" };

	/** Bride and Groom mark the couple's own contacts; Guest is a new contact's role. */
	private static final String[] ROLES = { "Bride", "Groom", "Guest" };

	/** The titles stored for the couple. */
	private static final String[] TITLES = { "Mr.", "Miss" };

	/** The name editor always takes a suffix from this list: the blank one is "no suffix". */
	private static final String[] SUFFIXES = { "" };

	/**
	 * Inserts one row per array entry, in array order. On the fresh tables the ids therefore start
	 * at 1 in that order: "Accessories" gets id 1 in budget_category and "Bride" gets id 1 in
	 * roles.
	 */
	private static void seed(SQLiteDatabase db) {
		// One ContentValues is reused, and clearing it before each row keeps the previous table's
		// keys out of the next insert.
		ContentValues values = new ContentValues();
		for (Object[] frame : TIME_FRAMES) {
			values.clear();
			values.put("duration_text", (String) frame[0]);
			values.put("_from", (Integer) frame[1]);
			values.put("_to", (Integer) frame[2]);
			db.insert("time_frame", null, values);
		}
		for (String category : MAIN_BUDGET_CATEGORIES) {
			values.clear();
			values.put("category", category);
			// is_main 1 sets these rows apart from rows that leave the column at its default of 0.
			values.put("estimate", 0f);
			values.put("is_main", 1);
			db.insert("budget_category", null, values);
		}
		for (String role : ROLES) {
			values.clear();
			values.put("name", role);
			db.insert("roles", null, values);
		}
		for (String title : TITLES) {
			values.clear();
			values.put("title", title);
			db.insert("title_names", null, values);
		}
		for (String suffix : SUFFIXES) {
			values.clear();
			values.put("suffix", suffix);
			db.insert("contact_suffix", null, values);
		}
	}
}
