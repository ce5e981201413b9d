/*
 * Counts all gifts and how many have thank-you notes sent or unsent in one aggregate query, and
 * returns the result as a single GiftCounts inside a list.
 */
package com.caltelix.weddingplanner.gifts;

import android.database.Cursor;

import java.util.ArrayList;

import com.caltelix.weddingplanner.beans.GiftCounts;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.vendors.BaseRepository;

public class GiftStatsRepository extends BaseRepository {
    public ArrayList getGiftCounts() {
        int all_gifts_count = 0;

        int notes_sent_count = 0;

        int notes_unsent_count = 0;

        // Rows whose thank_u_sent is neither 0 nor 1 count only toward the total. For 5 gifts with
        // 3 sent and 2 unsent, the result is 5, 3, 2. On an empty table the sums are NULL, which
        // getInt reads as 0.
        Cursor c = AppUtils.database.rawQuery("select count(*) as all_gifts_count, " +
                "sum (case when thank_u_sent=1 then 1 else 0 end) notes_sent_count," +
                "sum (case when thank_u_sent=0 then 1 else 0 end) notes_unsent_count " +
                "from gifts");
        if(c.moveToFirst()){

            all_gifts_count =  c.getInt(c.getColumnIndex("all_gifts_count"));

            notes_sent_count = c.getInt(c.getColumnIndex("notes_sent_count"));

            notes_unsent_count = c.getInt(c.getColumnIndex("notes_unsent_count"));
        }

        c.close();

        ArrayList list = new ArrayList();
        list.add(new GiftCounts(all_gifts_count, notes_sent_count, notes_unsent_count));
        return list;
    }
}
