/*
 * Reads and writes one rsvp's guests: loadAttendees joins the invited contacts with their
 * rsvp_meals rows, and saveAttendees rewrites those rows. Each rsvp_meals row has a linked
 * attendees row only while its attending value is non-zero. clearRsvp deletes meal rows,
 * optionally their attendee rows, and resets is_received on the invitation, and saveAttendees
 * reuses it before inserting.
 */
package com.caltelix.weddingplanner.rsvp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.util.SparseArray;

import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.RsvpAttendees;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;

import java.util.ArrayList;

public class RsvpDataProcessor extends InvitationDataProcessor {


    /**
     * gets details of rsvp
     *
     * @param id id of the rsvp
     * @return list of details
     */
    public ArrayList loadAttendees(int id) {
        ArrayList<RsvpAttendees> attendees = new ArrayList<RsvpAttendees>();

        // An id of -1 yields an empty list without touching the database.
        if (id != -1) {
            SparseArray<AttendeeBean> mealList = loadMealChoices(id);

            Contact2[] contacts = loadInvitedContacts(id);

            for (int index = 0; index < contacts.length; index++) {
                Contact2 contact = contacts[index];
                String[] fullName = new String[]{
                        contact.title,
                        contact.firstName,
                        contact.middleName,
                        contact.lastName,
                        contact.suffix };

                // Contacts without a meal row keep a null meal and attending 0.
                AttendeeBean meal = mealList.get(contact.id);

                // Contacts with negative ids are flagged as children.
                boolean child = contact.id < 0;
                String mealType = null;
                int attending = 0;

                if (meal != null) {
                    attending = meal.attending;
                    // The meal is kept only when attending is above zero: a row (attending 2, meal
                    // "Fish") gives "Fish", while (0, "Fish") gives null.
                    if (attending > 0) {
                        mealType = meal.meal;

                    }
                }
                attendees.add(new RsvpAttendees(contact.id, fullName, mealType, child, attending));

            }

        }

        return attendees;
    }


    /**
     * gets the meal list
     *
     * @param id
     * @return list of meals
     */
    private SparseArray<AttendeeBean> loadMealChoices(int id) {
        SparseArray<AttendeeBean> array = new SparseArray<AttendeeBean>();

        String[] column = new String[]{
                "contact_id",
                "meal",
                "attending" };
        // Columns are then read by position 0 to 2 in the order of this array.
        String where = "rsvp_id=" + id;

        Cursor cursor = AppUtils.database.getDatabase().query("rsvp_meals", column, where, null, null, null, null);

        while (cursor.moveToNext()) {
            int contactId = cursor.getInt(0);
            String meal = cursor.getString(1);
            int isAttending = cursor.getInt(2);

            AttendeeBean bean = new AttendeeBean(this, meal, isAttending);
            // Keyed by contact id; if two rows share a contact, the later one replaces the
            // earlier.
            array.put(contactId, bean);

        }
        cursor.close();

        return array;

    }


    /**
     * save the list of attendees
     *
     * @param attendees which are attending
     * @param rsvpId    invitation id
     * @return number of meals are saved
     */
    public int saveAttendees(ArrayList attendees, int rsvpId) {
        int count = 0;
        if (attendees == null) {
            // A null list returns -1 and leaves the database untouched.
            return -1;
        }
        try {

            // Meal rows are deleted but their attendee rows are kept; clearRsvp also marks the
            // rsvp not received, so marking it received must come afterwards.
            clearRsvp(rsvpId, false);
            RsvpDataProcessor.markReceived(rsvpId, true);


            for (RsvpAttendees data : (ArrayList<RsvpAttendees>) attendees) {
                ContentValues row = new ContentValues();
                // The row takes its contact_id from getAttendeeCount and its attending value from
                // getRsvpId, and the meal is stored only when that value is above zero, otherwise
                // an empty string.
                row.put("contact_id", data.getAttendeeCount());
                row.put("attending", data.getRsvpId());
                row.put("rsvp_id", rsvpId);
                row.put("meal", data.getRsvpId() > 0 ? data.getMeal() : "");

                int insertedRowId = (int) AppUtils.database.getDatabase()
                        .insert("rsvp_meals", null, row);

                // Links or unlinks an attendee row for the new meal row id according to the
                // attending value.
                updateAttendee(data.getRsvpId(), insertedRowId);

                count++;
            }
        } catch (SQLException e) {
            // On an SQL error the loop stops and the count of rows inserted so far is returned.
            e.printStackTrace();
        }

        return count;

    }


    /**
     * mark specified attendee as attending
     *
     * @param attnd_mealId attending or not
     * @param mealId       meal choice id
     */
    private void updateAttendee(int attnd_mealId, int mealId) {
        boolean hasAttendee = hasAttendee(mealId);

        // Attending 0 deletes an existing attendee row; any other value inserts one if none
        // exists, so repeated calls create no duplicates.
        if (attnd_mealId == 0) {

            if (hasAttendee) {

                String where = "attnd_meal_id=" + mealId;

                AppUtils.database.getDatabase().delete("attendees", where, null);
            }

        } else if (!hasAttendee) {

            ContentValues attendee = new ContentValues();

            attendee.put("attnd_meal_id", mealId);

            AppUtils.database.getDatabase().insert("attendees", null, attendee);
        }

    }


    /**
     * whether specified attendee as attending
     *
     * @param mealId meal choice id
     */
    private boolean hasAttendee(int mealId) {
        boolean hasAttendee = false;

        String where = "attnd_meal_id=" + mealId;

        // Any matching row, even several, counts as present.
        int count = (int) AppUtils.database.countRows("attendees", where);

        if (count > 0) {
            hasAttendee = true;
        }
        return hasAttendee;
    }


    /**
     * clear specified invitation
     *
     * @param rsvpId   invitation id
     * @param isUpdate whether the attendee rows are deleted too
     */
    public static void clearRsvp(int rsvpId, boolean isUpdate) {
        // Attendee rows are found through rsvp_meals, so they must be deleted before the meal rows
        // below or the subquery matches nothing.
        if (isUpdate) {
            String whereAttendees = "attnd_meal_id in ( select id from rsvp_meals where rsvp_id=" + rsvpId + ")";
            int deleted = AppUtils.database.getDatabase().delete("attendees", whereAttendees, null);

            Log.e("InvitationDataProcesser", "deleted rows from attendees table:" + deleted);
        }


        String where = "rsvp_id=" + rsvpId;

        AppUtils.database.getDatabase().delete("rsvp_meals", where, null);

        // Every clear leaves the invitation marked not received.
        RsvpDataProcessor.markReceived(rsvpId, false);
    }


    /**
     * mark specified invitation as received or not
     *
     * @param isReceived received or not
     * @param id         rsvp id
     */
    private static int markReceived(int id, boolean isReceived) {

        String where = "rsvp_id=" + id;

        ContentValues values = new ContentValues();

        values.put("is_received", isReceived);

        // Returns the number of invitation rows updated.
        return AppUtils.database.getDatabase().update("invitations", values, where, null);

    }

}
