/*
 * Reads contacts from the addcontact table and records, in the selected_contacts table, which
 * contacts belong to a given category and category id, all through the shared AppUtils.database.
 * readContact builds each Contact2 from five columns by position, so both queries must select id,
 * title, firstname, lastname and gender in that order.
 */
package com.caltelix.weddingplanner.dialogs;

import android.content.ContentValues;
import android.database.Cursor;

import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.contacts.ExporterBase;
import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;

public class SelectedContactsDao extends ExporterBase {

	public Contact2[] getSelectedContacts(int categoryId, int category) {

		// Joins addcontact to selected_contacts on contact id and keeps only the rows for this
		// category and category id.
		String sql = "select addcontact.id,title,firstname,lastname,gender from addcontact,selected_contacts"
				+ " where addcontact.id=selected_contacts.contact_id and (selected_contacts.category="
				+ category + " and selected_contacts.category_id=" + categoryId + ")";

		Cursor cur = AppUtils.database.rawQuery(sql);
		// The array is sized from the cursor count, so each row fills exactly one slot; no matches
		// give an empty array.
		Contact2[] selectedContacts = new Contact2[cur.getCount()];
		int i = 0;

		while (cur.moveToNext()) {

			selectedContacts[i] = readContact(cur);
			i++;
		}
		cur.close();
		return selectedContacts;

	}

	public ArrayList getAllContacts() {
		String[] columns = new String[] { "id",
				"title", "firstname",
				"lastname", "gender" };

		Cursor cur = AppUtils.database.getDatabase().query("addcontact", columns,
				null, null, null, null, null);

		ArrayList list = new ArrayList();

		while (cur.moveToNext()) {

			list.add(readContact(cur));
		}
		cur.close();

		return list;
	}

	// Columns: id, title, firstname, lastname, gender
	private Contact2 readContact(Cursor cursor) {

		// Empty strings are passed for the two constructor arguments that no selected column
		// supplies.
		return new Contact2(cursor.getInt(0), cursor.getString(1),
				cursor.getString(2), "", cursor.getString(3), "",cursor.getString(4));
	}

	public void saveSelection(Contact2[] selectedContacts, int category,
			int categoryId) {
		// Adds one row per contact without deleting earlier ones; call clearSelection first to
		// replace a stored selection rather than add to it.
		for(Contact2 contact: selectedContacts){
			ContentValues values=new ContentValues();
			values.put("contact_id", contact.id);
			values.put("category", category);
			values.put("category_id", categoryId);
			
			AppUtils.database.getDatabase().insert("selected_contacts", null, values);
		}
	}

	public void clearSelection(int category, int categoryId) {
		String where = "category=" + category
				+ " and category_id="
				+ categoryId;
		AppUtils.database.getDatabase().delete("selected_contacts", where, null);

	}

	public static String joinContactNames(Contact2[] contacts) {

		String names = "";
		// Null or empty input gives an empty string.
		if (contacts == null || contacts.length == 0) {

			return names;
		}

		for (int i = 0; i < contacts.length; i++) {

			Contact2 contact = contacts[i];

			// The separator is left off after the last contact, so two contacts give "Anna Berg,
			// Carl Dahl".
			names = names + contact.firstName + " " + contact.lastName
					+ (i == contacts.length - 1 ? "" : ", ");
		}

		return names;
	}
}
