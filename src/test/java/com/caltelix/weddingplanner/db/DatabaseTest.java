/*
 * Exercises the app's SQLite store through AppInitializer. open() initializes the shared helper,
 * which the tests read back from AppUtils.database. The tests check the schema, the seed rows and
 * the time-frame coverage, then round-trip contacts and the wedding event through the repository
 * and DAO classes. AppStart.cleanup after each test resets the store for the next one.
 */
package com.caltelix.weddingplanner.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.beans.Contact;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.ContactDetailBean;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.dialogs.SelectedContactsDao;
import com.caltelix.weddingplanner.events.EventDao;
import com.caltelix.weddingplanner.util.ContactRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local store: a new database holds every table and the seed rows, and rows the app writes are read
 * back by the code that lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	/**
	 * Every table a new database must contain. The check only requires these names to be present,
	 * so extra tables still pass.
	 */
	private static final List<String> TABLES = Arrays.asList("addcontact", "rsvp_meals", "attendees",
			"invitations", "invited_contacts", "gifts", "events", "timeline", "check_list", "time_frame",
			"budget_category", "budget_expense", "vendors", "hotels", "flights", "notebook", "selected_contacts",
			"meals", "paid_by", "roles", "title_names", "contact_suffix", "vendors_list");

	@After
	public void close() {
		AppStart.cleanup();
	}

	/**
	 * Returns the helper that initialize stores in the common AppUtils.database. That field, not
	 * the return value of initialize, is the handle the app itself uses.
	 */
	private static AppInitializer open() {
		AppInitializer.initialize(RuntimeEnvironment.getApplication());
		return AppUtils.database;
	}

	@Test
	public void newDatabaseHoldsEveryTableAndTheSeeds() {
		AppInitializer db = open();
		// A second initialize must leave the same helper in place, so a repeated call does not
		// open another one.
		AppInitializer.initialize(RuntimeEnvironment.getApplication());
		assertSame("initialize twice keeps the one open helper", db, AppUtils.database);

		Set<String> tables = new HashSet<String>();
		// sqlite_master lists every table SQLite holds, including internal ones, which containsAll
		// tolerates.
		Cursor c = db.rawQuery("select name from sqlite_master where type='table'");
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		c.close();
		assertTrue(tables.toString(), tables.containsAll(TABLES));

		assertEquals(10, db.countRows("budget_category", "is_main=1"));
		// This is the util AppUtils, a different class from the common AppUtils that holds the
		// database. The role seed is just "Guest".
		assertEquals(Arrays.asList("Guest"), com.caltelix.weddingplanner.util.AppUtils.getRoleNames());
		assertTrue(com.caltelix.weddingplanner.util.AppUtils.getTitleNames().containsAll(Arrays.asList("Mr.", "Miss")));

		// The checklist matches a day count to exactly one time frame, listed in time order.
		ArrayList frames = com.caltelix.weddingplanner.util.AppUtils.getTimeFrameDurations();
		assertEquals(11, frames.size());
		// Every seventh day from -500 to 500 must fall inside exactly one frame's inclusive _from
		// and _to range. That catches overlaps and gaps at the sampled days only.
		for (int day = -500; day <= 500; day += 7) {
			assertEquals("day " + day, 1, db.countRows("time_frame", "_from <= " + day + " and _to >= " + day));
		}
		// Day -1 must land in the frame listed last, which ties the list order to the day ranges.
		assertEquals(frames.get(frames.size() - 1), AppStart.sql("select duration_text from time_frame where _from <= -1 and _to >= -1"));

		// Closing must also clear the shared field, so later code does not reuse a closed helper.
		AppInitializer.closeSharedDatabase();
		assertNull(AppUtils.database);
	}

	@Test
	public void savedContactIsListedAndEditedInPlace() {
		open();
		Contact anna = contact("Anna", "Female");
		// An id of 0 inserts a new row and returns its generated id. Passing an existing id
		// updates that row and returns the same id, as the second save below shows.
		long id = ContactRepository.saveContact(anna, 0);
		assertTrue(id > 0);

		ArrayList listed = new SelectedContactsDao().getAllContacts();
		assertEquals(1, listed.size());
		Contact2 read = (Contact2) listed.get(0);
		assertEquals((int) id, read.id);
		assertEquals("Anna", read.firstName);
		assertEquals("Female", read.gender);

		assertEquals(id, ContactRepository.saveContact(contact("Annie", "Female"), (int) id));
		listed = new SelectedContactsDao().getAllContacts();
		assertEquals(1, listed.size());
		assertEquals("Annie", ((Contact2) listed.get(0)).firstName);
	}

	@Test
	public void importedContactGetsTheNewContactDefaults() {
		AppInitializer db = open();
		// A contact from the phone supplies only name, e-mail, phone, address and the "Acme" text.
		// Every other column is filled with the defaults a new contact form starts with.
		ContactRepository.insertContact("Carl", "", "Young", "carl@example.com", "5551234567", "1 Main St", "",
				"Springfield", "IL", "62701", null, "Acme", "", "");
		assertEquals(1, db.countRows("addcontact",
				"list='A List' and friendof='Bride' and area='Local' and roles='Guest' and gender='Male' "
						+ "and category='Adult' and iscouple=0 and city='Springfield' and comments='Acme'"));
	}

	@Test
	public void weddingFormStoresTheWeddingAsEventOne() {
		// Starting the app through home fills in the wedding form, which stores the wedding as
		// event id 1 with a date after now.
		AppStart.home();
		ArrayList events = new EventDao().loadAll();
		assertEquals(1, events.size());
		ContactDetailBean wedding = (ContactDetailBean) events.get(0);
		assertEquals(1, wedding.getId());
		assertEquals("Wedding", wedding.getName());
		assertEquals(AppStart.VENUE, wedding.getStreet());
		assertTrue(wedding.getDate() > System.currentTimeMillis());

		// Saving the wedding again updates that row instead of adding another event.
		ContactRepository.saveEvent("Wedding", "12345", "Town Hall");
		events = new EventDao().loadAll();
		assertEquals(1, events.size());
		assertEquals(12345L, ((ContactDetailBean) events.get(0)).getDate());
		// Saving an event leaves the shared database open.
		assertNotNull(AppUtils.database);
	}

	/**
	 * Builds a complete contact in which only the first name and gender vary between calls.
	 */
	private static Contact contact(String first, String gender) {
		return new Contact("Miss", first, "", "Miller", "", "", gender, "Adult", "anna@example.com", null,
				"555-123-4567", "", "1 Main St", "", "Springfield", "IL", "62701", "A List", "Bride", "Guest",
				"Local", "", false);
	}
}
