/*
 * Stands in for the phone's contacts provider so the importer can be tested against fixed people.
 * A test fills PEOPLE through add(), and query() turns each stored array into the cursor the
 * importer expects. The Contacts URI lists one id per person. The phone, e-mail, postal and name
 * queries then take that id back in args[0] and read the matching array's columns. Writes and type
 * lookups are stubs.
 */
package com.caltelix.weddingplanner.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts as a test supplies them: each person has a name, a phone number, an e-mail
 * and a postal address (a null phone or e-mail gives no row), and the provider answers the
 * importer's queries by contact id.
 */
public class FakeContactsProvider extends ContentProvider {

    /**
     * A person's position in the list plus one is the contact id the provider hands out. The list
     * is static, so it is shared by every provider instance and by the test that fills it.
     */
    static final List<String[]> PEOPLE = new ArrayList<String[]>();

    /** given, middle, family, phone, e-mail, street, city, region, postcode */
    static void add(String... person) {
        // The varargs array is stored as passed, so its fields must follow the order in the
        // comment above: p[0] to p[2] are the name and p[8] is the postcode.
        PEOPLE.add(person);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The contact list yields one _ID row per person, as strings "1" to "n". For two people
        // that is "1" and "2".
        if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID});
            for (int i = 0; i < PEOPLE.size(); i++) {
                c.addRow(new Object[] {String.valueOf(i + 1)});
            }
            return c;
        }
        // Every query except the contact list expects a contact id in args[0]. Id "2" reads
        // PEOPLE.get(1). An id that is not a number, or is beyond the list, throws instead of
        // returning an empty cursor.
        String[] p = PEOPLE.get(Integer.parseInt(args[0]) - 1);
        if (uri.equals(Phone.CONTENT_URI)) {
            MatrixCursor c = new MatrixCursor(new String[] {Phone.NUMBER});
            // A null phone gives a cursor with the column but no rows, which is how a contact
            // without a number looks.
            if (p[3] != null) c.addRow(new Object[] {p[3]});
            return c;
        }
        if (uri.equals(Email.CONTENT_URI)) {
            MatrixCursor c = new MatrixCursor(new String[] {Email.DATA});
            if (p[4] != null) c.addRow(new Object[] {p[4]});
            return c;
        }
        if (uri.equals(StructuredPostal.CONTENT_URI)) {
            MatrixCursor c = new MatrixCursor(new String[] {StructuredPostal.STREET, StructuredPostal.CITY,
                    StructuredPostal.REGION, StructuredPostal.POSTCODE});
            // The postal cursor always has exactly one row, even when every address field is null.
            c.addRow(new Object[] {p[5], p[6], p[7], p[8]});
            return c;
        }
        // A Data query only answers when args[1] is the structured-name item type. The photo URI
        // is always null.
        if (uri.equals(ContactsContract.Data.CONTENT_URI) && StructuredName.CONTENT_ITEM_TYPE.equals(args[1])) {
            MatrixCursor c = new MatrixCursor(new String[] {StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME,
                    StructuredName.FAMILY_NAME, StructuredName.PHOTO_URI});
            c.addRow(new Object[] {p[0], p[1], p[2], null});
            return c;
        }
        // Any other query gets an empty cursor with just an _id column.
        return new MatrixCursor(new String[] {"_id"});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert, delete and update change nothing, so PEOPLE only ever changes through add().
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
