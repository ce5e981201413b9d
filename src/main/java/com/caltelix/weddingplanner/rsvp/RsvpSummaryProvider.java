/*
 * Computes two RSVP summaries from SQL counts on AppUtils.database and returns them together. The
 * FILTER summary counts sent invitations by whether a reply was received. The INFO summary merges
 * its own two queries with the counts from countRegrets, countAttendingContacts and
 * countOtherContacts; the last two wrap subqueries inherited from InvitationStatistics. Every
 * count starts at 0 and stays 0 when a query returns no row.
 */
package com.caltelix.weddingplanner.rsvp;

import android.database.Cursor;

import com.caltelix.weddingplanner.beans.DisplayMode;
import com.caltelix.weddingplanner.beans.RsvpSummary;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.invitations.InvitationStatistics;

import java.util.ArrayList;

/**
 * Builds the summaries for the RSVP screen from queries on AppUtils.database.
 */
public class RsvpSummaryProvider extends InvitationStatistics{

    /**
     * The returned list holds the FILTER summary at index 0 and the INFO summary at index 1.
     */
    public ArrayList buildFilterStatistics() {
        ArrayList summaries = new ArrayList();
        summaries.add(countUnaddressedContacts());
        summaries.add(buildContactStatistics());
        return summaries;
    }
    private RsvpSummary countUnaddressedContacts() {
        int attending = 0;
        int not_attending = 0;
        int not_replied = 0;
        // Only invitations with is_sent=1 are counted, and the columns are total, received and not
        // received. For 10 sent with 6 received this yields 10, 6 and 4, which the locals
        // attending, not_attending and not_replied carry in that order.
        String q = "select count(*) as All_Rsvp, sum(case when is_received=1 then 1 else 0 end) received," +
                "sum(case when is_received=0 then 1 else 0 end) no_reply from invitations where is_sent=1";
        Cursor c = AppUtils.database.rawQuery(q);
        if (c.moveToFirst()) {
            attending = c.getInt(c.getColumnIndex("All_Rsvp"));
            not_attending = c.getInt(c.getColumnIndex("received"));
            not_replied = c.getInt(c.getColumnIndex("no_reply"));
        }
        c.close();
        return new RsvpSummary(DisplayMode.FILTER,  attending, not_attending, not_replied);
    }
    private RsvpSummary buildContactStatistics() {
        int bride_count = 0;
        int groom_count = 0;
        int both_count = 0;
        int a_list_count = 0;
        int b_list_count = 0;
        int local_count = 0;
        int out_of_towner_count = 0;
        // Counts non-couple contacts with at least one rsvp_meals row where attending=1, split by
        // friendof, list and area. The quoted strings must match stored values exactly, and column
        // 0, the total, is not read.
        String RsvpQuery = "select count(*) as attending, sum(case when friendof='Bride' then 1 else 0 end) bride_count," +
                "sum(case when friendof='Groom' then 1 else 0 end) groom_count,sum(case when friendof='Both' then 1 else 0 end) both_count," +
                "sum(case when list='A List' then 1 else 0 end) a_list_count,sum(case when list='B List' then 1 else 0 end) b_list_count," +
                "sum(case when area='Local' then 1 else 0 end) local_count,sum(case when area='Out of Towner' then 1 else 0 end) out_of_towner_count from addcontact where id in" +
                " (select contact_id from rsvp_meals where attending=1)  and iscouple=0";
        Cursor cursor = AppUtils.database.rawQuery(RsvpQuery);
        if (cursor.moveToFirst()) {
            // Columns are read by position, so the select order must stay bride, groom, both, A
            // list, B list, local, out of towner.
            bride_count = cursor.getInt(1);
            groom_count = cursor.getInt(2);
            both_count = cursor.getInt(3);
            a_list_count = cursor.getInt(4);
            b_list_count = cursor.getInt(5);
            local_count = cursor.getInt(6);
            out_of_towner_count = cursor.getInt(7);
        }
        cursor.close();
        // Counts rsvp_meals rows with a nonzero rsvp_id by their attending value, 1 for attending
        // and 2 for maybe.
        Cursor allRsvpsCursor = AppUtils.database.rawQuery("select sum(case when attending=1 then 1 else 0 end) attending_count,sum(case when attending=2 then 1 else 0 end) maybe_count from rsvp_meals where rsvp_id!=0");
        int attending = 0;
        int maybe = 0;
        if (allRsvpsCursor.moveToFirst()) {
            attending = allRsvpsCursor.getInt(0);
            maybe = allRsvpsCursor.getInt(1);
        }
        allRsvpsCursor.close();

        int regrets = countRegrets();
        int attening_contacts = countAttendingContacts();
        int other_contacts = countOtherContacts();

        // Argument order must match the RsvpSummary constructor: contact count, attending rows,
        // the seven breakdown counts, maybe, regrets, then other contacts.
        return new RsvpSummary(DisplayMode.INFO, attening_contacts, attending, bride_count, groom_count,
                both_count, a_list_count, b_list_count, local_count,
                out_of_towner_count, maybe, regrets, other_contacts);


    }

    private int countRegrets() {
        // Unlike the attending and maybe counts, regrets also include rows whose rsvp_id is 0.
        String q = "select count(*) as regrets_count from rsvp_meals where attending=0";
        Cursor c = AppUtils.database.rawQuery(q);
        int oustandingRegrets = 0;
        if (c.moveToFirst()) {
            oustandingRegrets = c.getInt(0);
        }

        c.close();
        return oustandingRegrets;
    }
    private int countAttendingContacts() {
        // The inner id selection comes from the inherited getInvitedContactsQuery, and only
        // addcontact rows whose id appears in it are counted.
        String query = "select count(*) from addcontact where id in (" + getInvitedContactsQuery() + ")";
        Cursor cursor = AppUtils.database.rawQuery(query);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        return count;
    }


    private int countOtherContacts() {
        // Same count as countAttendingContacts, but over the subquery built by
        // buildInvitedContactsQuery(false).
        String query = "select count(*) from addcontact where id in (" + buildInvitedContactsQuery(false) + ")";
        Cursor cursor = AppUtils.database.rawQuery(query);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        return count;
    }

}
