/*
 * Gathers the per-module numbers for the home dashboard, each method running one query and closing
 * its cursor before it returns. Plain counts take the cursor's row count, while tasks, thank-you
 * notes, timeline and attendees use aggregate SQL and read named columns from the first row.
 * Paired results come back as two-element arrays whose positions MainScreenActivity.updateStats
 * reads by index.
 */
package com.caltelix.weddingplanner.home;

import android.database.Cursor;

import com.caltelix.weddingplanner.budget.BudgetDbProcess;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;

/**
 * Read-only counts for the home screen. Every query runs synchronously on the calling thread
 * against AppUtils.database, which must be set up first.
 */
public class WeddingStats extends InvitationDataProcessor {
    //total contact numbers
    public int getNextInvitationId() {
        int count;
        String[] result = {"id"};
        // Counts every row of addcontact through the cursor's row count; with no filter, the
        // result is the full contact total.
        Cursor couples = AppUtils.database.getDatabase().query("addcontact", result, null, null, null, null, null);
        count = couples.getCount();
        couples.close();
        return count;
    }


    public int countInvitedContacts() {
        // The superclass builds the id list that is spliced into an IN clause; a null or empty
        // list skips the query and returns 0.
        String idList = buildSentContactsQuery(true);
        int count = 0;
        if (idList != null && !idList.equals("")) {
            String[] result = {"id"};
            String whereClause = "id in (" + idList + ")";
            Cursor couples = AppUtils.database.getDatabase().query("addcontact", result,
                    whereClause, null, null, null, null);
            count = couples.getCount();
            couples.close();
        }
        return count;
    }

    private int countByIsSent(boolean isSent) {
        String[] result = {"rsvp_id"};
        // The flag is written as a literal 1 or 0, so the two counts together cover every
        // invitation row whose is_sent is exactly 0 or 1.
        String whereClause = "is_sent=" + (isSent ? 1 : 0);
        Cursor couples = AppUtils.database.getDatabase().query("invitations", result, whereClause, null, null, null, null);

        int count = couples.getCount();
        couples.close();
        return count;
    }

    public int countSent() {
        return countByIsSent(true);
    }

    public int countUnsent() {
        return countByIsSent(false);
    }

    private int countByIsReceived(boolean isReceived) {
        String[] result = {"rsvp_id"};
        // Only sent invitations are considered, so received plus no-reply equals countSent when
        // is_received holds only 0 or 1.
        String whereClause = "is_sent=1 and is_received=" + (isReceived ? 1 : 0);
        Cursor couples = AppUtils.database.getDatabase().query("invitations", result,
                whereClause, null, null, null, null);

        int count = couples.getCount();
        couples.close();
        return count;
    }

    public int countReceived() {
        return countByIsReceived(true);
    }

    public int countNoReply() {
        return countByIsReceived(false);
    }


    public int[] getTaskCounts() {
        int openTask;
        int completedTask;
        // One pass over check_list yields both sums, as the columns open_task and completed, which
        // are read by name below.
        String selectQuery = "select sum(case when is_completed=0 then 1 else 0 end) open_task,sum(case when is_completed=1 then 1 else 0 end) completed from check_list";

        Cursor couples = AppUtils.database.rawQuery(selectQuery);
        if (couples.moveToFirst()) {
            openTask = couples.getInt(couples.getColumnIndex("open_task"));
            completedTask = couples.getInt(couples.getColumnIndex("completed"));
        } else {
            completedTask = 0;
            openTask = 0;
        }
        couples.close();
        return new int[]{openTask, completedTask};
    }

    public int[] getThankYouCounts() {
        int sentThankYouNote = 0;
        int notSentThankYouNote = 0;

        String selectQuery = "select sum(case when thank_u_sent=1 then 1 else 0 end) thank_sent,"
                + "sum(case when thank_u_sent=0 then 1 else 0 end) not_sent from gifts";

        Cursor c = AppUtils.database.rawQuery(selectQuery);
        if (c.moveToFirst()) {
            sentThankYouNote = c.getInt(c.getColumnIndex("thank_sent"));
            notSentThankYouNote = c.getInt(c.getColumnIndex("not_sent"));
        }

        c.close();
        return new int[]{sentThankYouNote, notSentThankYouNote};
    }

    public int[] getTimelineCounts(String scheduleCategory) {
        int allEntries = 0;
        int timelineBegun = 0;
        // A null or empty category defaults to General before it is quoted.
        if (scheduleCategory == null || scheduleCategory.equals("")) {
            scheduleCategory = "General";
        }
        // The current time in milliseconds is inlined into the SQL, so start_datetime and
        // end_datetime must hold epoch milliseconds; an entry counts as begun when now lies within
        // its window, both ends inclusive.
        String currentTime = String.valueOf(System.currentTimeMillis());
        // quotes are doubled so the category stays a single SQL string literal
        String selectQuery = "select count(*) as total_entries, sum(case when "
                + currentTime
                + " >= start_datetime AND "
                + currentTime
                + " <= end_datetime then 1 else 0 end) begun from timeline where shedule_category='"
                + scheduleCategory.replace("'", "''") + "'";

        Cursor c = AppUtils.database.rawQuery(selectQuery);
        if (c.moveToFirst()) {
            allEntries = c.getInt(c.getColumnIndex("total_entries"));
            timelineBegun = c.getInt(c.getColumnIndex("begun"));
        }

        c.close();
        // Returned as [begun, total], the reverse of the query's column order.
        return new int[]{timelineBegun, allEntries};
    }

    public int countAttendees() {
        int total = 0;
        // This is an inner join, so attendees whose meal id has no matching rsvp_meals row are not
        // counted.
        String selectQuery = "select count(*) as all_attendees from attendees,rsvp_meals where attendees.attnd_meal_id=rsvp_meals.id";
        Cursor c = AppUtils.database.rawQuery(selectQuery);
        if (c.moveToFirst()) {
            total = c.getInt(c.getColumnIndex("all_attendees"));
        }
        c.close();
        return total;
    }

    public float[] getBudgetAmounts() {
        // Budget totals come from BudgetDbProcess; no query runs here.
        BudgetDbProcess process = new BudgetDbProcess();

        float estimatedAmount = process.getTotalEstimate();
        float actualAmount = process.getTotalActual();

        return new float[]{estimatedAmount, actualAmount};
    }
}
