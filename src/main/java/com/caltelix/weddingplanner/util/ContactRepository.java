/*
 * Maps contact and event values to ContentValues and writes them through the SQLiteDatabase held
 * by AppUtils.database. Contacts go into the table named by addContactKey and events into
 * "events". Contacts are found by id. Events are found by id for edits, and by name for the
 * wedding event and for duplicate-name checks. No method opens a transaction, and every write runs
 * on the caller's thread.
 */
package com.caltelix.weddingplanner.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltelix.weddingplanner.beans.Contact;

import static com.caltelix.weddingplanner.common.AppUtils.addContactKey;
import static com.caltelix.weddingplanner.common.AppUtils.database;

/**
 * Writes contacts (the contact form and the device import) and events (the events screen and the wedding
 * event of the new-wedding form) to the shared database.
 */
public class ContactRepository {

	/**
	 * Stores the contact: updates row contactId when it is positive, else inserts a new row. Returns the
	 * row's id. A null photo clears the stored photo.
	 */
	public static long saveContact(Contact contact, int contactId) {
		ContentValues values = new ContentValues();
		values.put("title", contact.getPrefix());
		values.put("firstname", contact.getFirstName());
		values.put("middlename", contact.getMiddleName());
		values.put("lastname", contact.getLastName());
		values.put("suffix", contact.getSuffix());
		values.put("nickname", contact.getNickname());
		values.put("gender", contact.getGender());
		values.put("category", contact.getCategory());
		values.put("email", contact.getEmail());
		values.put("photo", contact.getPhotoData());
		values.put("homeno", contact.getPhone());
		values.put("offno", contact.getOfficePhone());
		values.put("addrline1", contact.getAddressLine1());
		values.put("addrline2", contact.getAddressLine2());
		values.put("city", contact.getAddressLine3());
		values.put("state", contact.getAddressLine4());
		values.put("zip", contact.getAddressLine5());
		values.put("list", contact.getListType());
		values.put("friendof", contact.getFriendOf());
		values.put("roles", contact.getRoles());
		values.put("area", contact.getArea());
		values.put("comments", contact.getComments());
		values.put("iscouple", contact.isCouple() ? 1 : 0);

		SQLiteDatabase db = database.getDatabase();
		// Ids of 0 or below mean a new contact. The update's row count is not read, so the given
		// id is returned whether or not a row matched.
		if (contactId > 0) {
			db.update(addContactKey, values, "id=?", new String[] { String.valueOf(contactId) });
			return contactId;
		}
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(addContactKey, null, values);
	}

	/**
	 * Adds a contact imported from the device's address book. The columns the address book does not give
	 * get a new contact's defaults (as the contact form starts): an adult male guest, local, on the A List,
	 * on the bride's side. Organisation, job title and note go to the comments.
	 */
	public static void insertContact(String firstName, String middleName, String lastName, String email,
			String phone, String street, String poBox, String city, String region, String postcode,
			String photoBase64, String organization, String jobTitle, String note) {
		ContentValues values = new ContentValues();
		values.put("title", "");
		// Address-book fields may be null and are stored as empty strings; the photo is the
		// exception and is stored as given.
		values.put("firstname", orEmpty(firstName));
		values.put("middlename", orEmpty(middleName));
		values.put("lastname", orEmpty(lastName));
		values.put("suffix", "");
		values.put("nickname", "");
		values.put("gender", "Male");
		values.put("category", "Adult");
		values.put("email", orEmpty(email));
		values.put("photo", photoBase64);
		values.put("homeno", orEmpty(phone));
		values.put("offno", "");
		values.put("addrline1", orEmpty(street));
		values.put("addrline2", orEmpty(poBox));
		values.put("city", orEmpty(city));
		values.put("state", orEmpty(region));
		values.put("zip", orEmpty(postcode));
		values.put("list", ListCategory.A_LIST.getLabel());
		// The first entry of R.array.friend.
		values.put("friendof", "Bride");
		values.put("roles", "Guest");
		values.put("area", "Local");
		// Blank parts are dropped: join("Florist", "  ", " Owner") gives "Florist, Owner", and
		// all-blank parts give "".
		values.put("comments", join(organization, jobTitle, note));
		values.put("iscouple", 0);
		database.getDatabase().insert(addContactKey, null, values);
	}

	/**
	 * Stores the date (millis as text) and address of the event with this name, adding the event when
	 * there is none yet. Used for the "Wedding" event.
	 */
	public static void saveEvent(String name, String dateMillisText, String address) {
		SQLiteDatabase db = database.getDatabase();
		ContentValues values = new ContentValues();
		values.put("date_time", dateMillisText);
		values.put("address", address);
		// The match is by name, so every event row with this name gets the new date and address; a
		// count of 0 means there is no such event yet.
		int updated = db.update("events", values, "event_name=?", new String[] { name });
		if (updated == 0) {
			// On first creation, the remaining text columns are filled with empty strings.
			values.put("event_name", name);
			values.put("contact", "");
			values.put("phone", "");
			values.put("fax", "");
			values.put("email", "");
			values.put("website", "");
			values.put("comments", "");
			db.insert("events", null, values);
		}
	}

	/**
	 * Adds an event and returns its id, or -1 if the insert failed.
	 */
	public static int insertEvent(String name, long dateTime, String address, String contact, String phone,
			String fax, String email, String website, String comments) {
		ContentValues values = eventValues(name, dateTime, address, contact, phone, fax, email, website, comments);
		// The long row id is narrowed to int, and -1 from a failed insert stays -1.
		return (int) database.getDatabase().insert("events", null, values);
	}

	public static void updateEvent(String name, long dateTime, String address, String contact, String phone,
			String fax, String email, String website, String comments, int id) {
		ContentValues values = eventValues(name, dateTime, address, contact, phone, fax, email, website, comments);
		// Every column of the row with this id is rewritten; an unknown id changes nothing.
		database.getDatabase().update("events", values, "id=?", new String[] { String.valueOf(id) });
	}

	/** Whether an event with this name exists. */
	public static boolean eventExists(String name) {
		return countEvents("event_name=?", new String[] { name }) > 0;
	}

	/** Whether an event other than the one with this id has this name. */
	public static boolean eventExistsExcluding(String name, int id) {
		// An event being edited does not count against its own name, but another event with the
		// same name does.
		return countEvents("event_name=? and id!=?", new String[] { name, String.valueOf(id) }) > 0;
	}

	private static int countEvents(String where, String[] args) {
		// Counts the rows by fetching the matching ids and reading the cursor's row count; the
		// cursor is closed before returning.
		Cursor cursor = database.getDatabase().query("events", new String[] { "id" }, where, args, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static ContentValues eventValues(String name, long dateTime, String address, String contact,
			String phone, String fax, String email, String website, String comments) {
		ContentValues values = new ContentValues();
		values.put("event_name", name);
		// The time is stored as decimal millisecond text, the same form saveEvent receives.
		values.put("date_time", String.valueOf(dateTime));
		values.put("address", address);
		values.put("contact", contact);
		values.put("phone", phone);
		values.put("fax", fax);
		values.put("email", email);
		values.put("website", website);
		values.put("comments", comments);
		return values;
	}

	private static String orEmpty(String value) {
		return value != null ? value : "";
	}

	private static String join(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			// Parts are trimmed before joining, and null or blank parts are skipped; a separator
			// goes only between kept parts.
			if (part != null && part.trim().length() > 0) {
				if (text.length() > 0) {
					text.append(", ");
				}
				text.append(part.trim());
			}
		}
		return text.toString();
	}
}
