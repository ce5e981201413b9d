/*
 * Gathers invitation counts from the local SQLite database into two InvitationStats records,
 * tagged FILTER and INFO. The first counts invitation rows by sent state, by the side of each
 * primary contact, and by primary contacts with no address. The second counts the invited contacts
 * themselves by side, list and area. Every query goes through AppUtils.database and closes its
 * cursor before returning.
 */
package com.caltelix.weddingplanner.invitations;

import android.database.Cursor;

import com.caltelix.weddingplanner.beans.InvitationStats;
import com.caltelix.weddingplanner.beans.ListViewMode;
import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;

public class InvitationStatistics extends InvitationConstants {

    /**
     * Index 0 holds the FILTER stats and index 1 the INFO stats.
     */
    public ArrayList loadStatistics() {
        ArrayList container = new ArrayList();
        container.add(buildFilterStatistics());
        container.add(buildContactStatistics());
        return container;
    }

    private InvitationStats buildFilterStatistics() {
        int totalInvitations;
        int sentCount, unSentCount;
        int brideCount, groomCount, bothCount, unaddressed;
        ListViewMode type = ListViewMode.FILTER;

        // A null where clause counts every row. The sent and unsent counts below match is_sent
        // values 1 and 0 only, so rows with any other value fall in neither.
        totalInvitations = countInvitations(null);

        sentCount = countInvitations("is_sent=1");
        unSentCount = countInvitations("is_sent=0");

        // order: bride, groom, both
        int[] sidesCount = countGuestSides(null);
        brideCount = sidesCount[0];
        groomCount = sidesCount[1];
        bothCount = sidesCount[2];

        unaddressed = countUnaddressedContacts();

        return new InvitationStats(type, totalInvitations, sentCount, unSentCount, brideCount, groomCount, bothCount, unaddressed);
    }

    /**
     * Counts matching rows through the cursor's row count, fetching only the rsvp_id column.
     */
    private int countInvitations(String where) {
        String[] projection = {"rsvp_id"};
        Cursor cursor = AppUtils.database.getDatabase().query("invitations", projection, where, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Runs one contact lookup per invitation and matches friendof to bride, groom or both, trimmed
     * and ignoring case; blank, null or other values are not counted. Example: primary contacts
     * holding "Bride", " GROOM " and "" give {1, 1, 0}.
     */
    protected int[] countGuestSides(String where) {
        String primaryContactId;

        int brideCount = 0, groomCount = 0, bothCount = 0;

        String[] projection = {"primary_contact_id"};
        Cursor cursor = AppUtils.database.getDatabase().query("invitations", projection, where, null, null, null, null);

        String[] args = {"friendof"};
        while (cursor.moveToNext()) {
            // The id is read as an int and turned back into text to build the id= clause.
            primaryContactId = cursor.getInt(0) + "";
            String colSide = queryContactField(args, "id=" + primaryContactId);
            if (colSide != null) {
                colSide = colSide.trim();
                if (!colSide.equals("")) {
                    if (colSide.equalsIgnoreCase("bride")) {
                        brideCount++;
                    } else if (colSide.equalsIgnoreCase("groom")) {
                        groomCount++;
                    } else if (colSide.equalsIgnoreCase("both")) {
                        bothCount++;
                    }

                }
            }
        }
        cursor.close();
        return new int[]{brideCount, groomCount, bothCount};
    }

    private int countUnaddressedContacts() {
        // Counts only contacts whose five address columns all equal the empty string and whose id
        // is the primary contact of some invitation. Under SQL rules a NULL column does not equal
        // '', so such a contact is not counted.
        String whereUnaddressed = new StringBuilder("addrline1='' and addrline2='' and city='' and state='' and zip='' and id in (")
                .append("select primary_contact_id from invitations")
                .append(")")
                .toString();
        long countUnaddressed = AppUtils.database.countRows("addcontact", whereUnaddressed);
        int unaddressed = (int) countUnaddressed;
        return unaddressed;
    }

    /**
     * When several rows match, the last row's first column wins. No match or a NULL gives null;
     * any other value is trimmed.
     */
    private String queryContactField(String[] colNames, String arg) {
        Cursor cursor = AppUtils.database.getDatabase().query("addcontact", colNames, arg, null, null, null, null);
        String result = null;
        while (cursor.moveToNext()) {
            result = cursor.isNull(0) ? null : cursor.getString(0).trim();
        }
        cursor.close();
        return result;
    }

    private InvitationStats buildContactStatistics() {
        int invitedContactsCount;
        int brideCount = 0, groomCount = 0, bothCount = 0;
        int aListCount = 0, bListCount = 0, localCount = 0, outCount = 0;
        ListViewMode type = ListViewMode.INFO;

        String select = getInvitedContactsQuery();
        String where = "id in (" + select + ")";

        // The IN filter picks each contact row once, so a contact linked to several invitations
        // counts once in the total.
        Cursor cursor = AppUtils.database.getDatabase().query("addcontact", null, where, null, null, null, null);

        invitedContactsCount = cursor.getCount();

        while (cursor.moveToNext()) {
            // A contact whose side, list or area matches none of the known values still counts
            // toward the total.
            String friendOf = trimmedOrEmpty(cursor.getString(cursor.getColumnIndex("friendof")));
            if (friendOf.equalsIgnoreCase("Bride")) {
                brideCount++;
            } else if (friendOf.equalsIgnoreCase("Groom")) {
                groomCount++;
            } else if (friendOf.equalsIgnoreCase("Both")) {
                bothCount++;
            }
            String listType = trimmedOrEmpty(cursor.getString(cursor.getColumnIndex("list")));
            if (listType.equalsIgnoreCase("A List")) {
                aListCount++;
            } else if (listType.equalsIgnoreCase("B List")) {
                bListCount++;
            }
            String areaType = trimmedOrEmpty(cursor.getString(cursor.getColumnIndex("area")));
            if (areaType.equalsIgnoreCase("local")) {
                localCount++;
            } else if (areaType.equalsIgnoreCase("Out of Towner")) {
                outCount++;
            }
        }
        cursor.close();
        return new InvitationStats(type, invitedContactsCount, brideCount, groomCount, bothCount, aListCount, bListCount, localCount, outCount);
    }

    private static String trimmedOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Returns subquery text for an IN clause; it selects every contact linked to any invitation,
     * sent or not.
     */
    protected String getInvitedContactsQuery() {
        String select = "select contact_id from invited_contacts";
        return select + " order by id";
    }

    /**
     * Selects the contacts on sent invitations whose received flag matches; with received true,
     * the inner part reads "is_sent=1 and is_received=1".
     */
    protected String buildInvitedContactsQuery(boolean received) {
        StringBuilder builder = new StringBuilder();
        String inviIds = builder.append("select rsvp_id from invitations where is_sent=1 and is_received=")
                .append(received ? "1" : "0")
                .toString();
        builder = new StringBuilder()
                .append("select contact_id from invited_contacts where rsvp_id in (")
                .append(inviIds)
                .append(")");
        String invitedContactsIds = builder.toString();
        return invitedContactsIds;
    }


}
