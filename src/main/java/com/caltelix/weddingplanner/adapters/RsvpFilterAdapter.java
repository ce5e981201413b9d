/*
 * Supplies two summary views from RsvpSummary items. Position 0 builds the filter panel with all,
 * received and no-reply counts and percentages, and any other position builds the invitation
 * breakdown from item 1. Each filter view in the panel is wired to a shared FilterClickListener2,
 * which reports clicks to filterListener, and the view matching selectedFilter gets the selected
 * background. Views are inflated fresh on every call, so convertView is never reused.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.RsvpSummary;
import com.caltelix.weddingplanner.rsvp.RsvpFilter;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class RsvpFilterAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    /**
     * Read by FilterClickListener2 to report which filter was clicked.
     */
    FilterSelectListener filterListener;
    private RsvpFilter selectedFilter;
    /**
     * One listener instance serves every filter view and maps the clicked view's tag to a filter.
     */
    private View.OnClickListener clickListener = new FilterClickListener2(this);

    public RsvpFilterAdapter(Context context, int textViewResourceId, List items, RsvpFilter rsvpFilter, FilterSelectListener filterListener) {
        super(context, textViewResourceId, items);
        this.inflater = LayoutInflater.from(context);
        this.selectedFilter = rsvpFilter;
        this.filterListener = filterListener;
    }

    /**
     * Only stores the filter; the highlight changes the next time getView builds the filter panel,
     * e.g. after notifyDataSetChanged.
     */
    public void setFilter(RsvpFilter filter) {
        this.selectedFilter = filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any position other than 0 reads item 1, so the list needs at least two summaries, and
        // further positions repeat the same breakdown.
        return position == 0 ? buildFilterView(position) : buildInfoView(1);
    }

    private View buildFilterView(int position) {
        // Inflated without a parent on every call; nothing from an earlier view is kept.
        View v = inflater.inflate(R.layout.rsvp_filter, null);

        TextView valueView = (TextView) v.findViewById(R.id.rsvp_filter_all_rsvp_value);
        TextView receivedValue = (TextView) v.findViewById(R.id.rsvp_filter_rsvp_received_value);
        TextView receivedPers = (TextView) v.findViewById(R.id.rsvp_filter_rsvp_received_pers);

        TextView noReplyValue = (TextView) v.findViewById(R.id.rsvp_filter_rsvp_noreply_value);
        TextView noReplyPers = (TextView) v.findViewById(R.id.rsvp_filter_rsvp_noreply_pers);

        RsvpSummary sum = (RsvpSummary) getItem(position);
        // Both the received and the no-reply shares are taken against allRsvpCount, with the
        // category count passed first and the total second.
        int received = AppUtils.calculatePercentage(sum.receivedRsvpCount, sum.allRsvpCount);
        int noReply = AppUtils.calculatePercentage(sum.noReplyRsvpCount, sum.allRsvpCount);

        valueView.setText(AppUtils.intToString(sum.allRsvpCount));
        receivedValue.setText(AppUtils.intToString(sum.receivedRsvpCount));
        receivedPers.setText(AppUtils.intToString(received) + "%");
        noReplyValue.setText(AppUtils.intToString(sum.noReplyRsvpCount));
        noReplyPers.setText(AppUtils.intToString(noReply) + "%");

        // The rsvp_filter layout must hold a view tagged with every RsvpFilter key, or
        // findViewWithTag returns null and setting the listener fails.
        for (RsvpFilter filter : RsvpFilter.values()) {
            View filterView = v.findViewWithTag(filter.getKey());
            filterView.setOnClickListener(clickListener);
            // Since the view was just inflated, only the selected filter needs its background set;
            // the others keep the layout's default.
            if (filter == selectedFilter) {
                filterView.setBackgroundResource(R.drawable.filter_selected_bg);
            }
        }

        return v;
    }

    /**
     * Fills the invitation breakdown: a total plus eleven categories, each shown as a count and a
     * percentage.
     */
    private View buildInfoView(int position) {
        // Like the filter panel, this view is inflated anew on each call.
        View v = inflater.inflate(R.layout.rsvp_infonew, null);

        TextView totalValue = (TextView) v.findViewById(R.id.rsvp_info_invitedContacts);

        TextView bridesListValue = (TextView) v.findViewById(R.id.rsvp_info_bride_value);
        TextView bridesListPers = (TextView) v.findViewById(R.id.rsvp_info_bride_pers);

        TextView groomsListValue = (TextView) v.findViewById(R.id.rsvp_info_groom_value);
        TextView groomsListPers = (TextView) v.findViewById(R.id.rsvp_info_groom_pers);

        TextView bothuslistValue = (TextView) v.findViewById(R.id.rsvp_info_bothus_value);
        TextView bothuslistPers = (TextView) v.findViewById(R.id.rsvp_info_bothus_pers);

        TextView attendingValue = (TextView) v.findViewById(R.id.rsvp_info_attending_value);
        TextView attendingListPers = (TextView) v.findViewById(R.id.rsvp_info_attending_pers);

        TextView aListValue = (TextView) v.findViewById(R.id.rsvp_info_alist_value);
        TextView aListPers = (TextView) v.findViewById(R.id.rsvp_info_alist_pers);

        TextView bListValue = (TextView) v.findViewById(R.id.rsvp_info_blist_value);
        TextView bListPers = (TextView) v.findViewById(R.id.rsvp_info_blist_pers);

        TextView localValue = (TextView) v.findViewById(R.id.rsvp_info_local_value);
        TextView localPers = (TextView) v.findViewById(R.id.rsvp_info_local_pers);

        TextView outOfTownerValue = (TextView) v.findViewById(R.id.rsvp_info_outoftowner_value);
        TextView outOfTownerPers = (TextView) v.findViewById(R.id.rsvp_info_outoftowner_pers);

        TextView maybeValue = (TextView) v.findViewById(R.id.rsvp_info_maybe_value);
        TextView maybePers = (TextView) v.findViewById(R.id.rsvp_info_maybe_pers);

        TextView regretsValue = (TextView) v.findViewById(R.id.rsvp_info_regrets_value);
        TextView regretsPers = (TextView) v.findViewById(R.id.rsvp_info_regrets_pers);

        TextView noreplyValue = (TextView) v.findViewById(R.id.rsvp_info_noreply_value);
        TextView noreplyPers = (TextView) v.findViewById(R.id.rsvp_info_noreply_pers);

        RsvpSummary sum = (RsvpSummary) getItem(position);
        // invitedCount is the denominator for every percentage below, including attending, maybe,
        // regrets and no reply.
        int total = sum.invitedCount;

        // Each share is delegated to AppUtils.calculatePercentage with the category count first
        // and the invited total second.
        int attending = AppUtils.calculatePercentage(sum.attendingCount, total);
        int bridesList = AppUtils.calculatePercentage(sum.brideCount, total);
        int groomsList = AppUtils.calculatePercentage(sum.groomCount, total);
        int bothList = AppUtils.calculatePercentage(sum.bothCount, total);
        int aList = AppUtils.calculatePercentage(sum.aListCount, total);
        int bList = AppUtils.calculatePercentage(sum.bListCount, total);
        int localList = AppUtils.calculatePercentage(sum.localCount, total);
        int outoftowerList = AppUtils.calculatePercentage(sum.outOfTownerCount, total);
        int regretsList = AppUtils.calculatePercentage(sum.regretsCount, total);
        int noReply = AppUtils.calculatePercentage(sum.noReplyCount, total);
        int maybeList = AppUtils.calculatePercentage(sum.maybeCount, total);


        // Each category writes its raw count, then its percentage with a "%" suffix.
        totalValue.setText(AppUtils.intToString(total));
        attendingValue.setText(AppUtils.intToString(sum.attendingCount));
        attendingListPers.setText(AppUtils.intToString(attending) + "%");
        bridesListValue.setText(AppUtils.intToString(sum.brideCount));
        bridesListPers.setText(AppUtils.intToString(bridesList) + "%");
        groomsListValue.setText(AppUtils.intToString(sum.groomCount));
        groomsListPers.setText(AppUtils.intToString(groomsList) + "%");
        bothuslistValue.setText(AppUtils.intToString(sum.bothCount));
        bothuslistPers.setText(AppUtils.intToString(bothList) + "%");
        aListValue.setText(AppUtils.intToString(sum.aListCount));
        aListPers.setText(AppUtils.intToString(aList) + "%");
        bListValue.setText(AppUtils.intToString(sum.bListCount));
        bListPers.setText(AppUtils.intToString(bList) + "%");
        localValue.setText(AppUtils.intToString(sum.localCount));
        localPers.setText(AppUtils.intToString(localList) + "%");
        outOfTownerValue.setText(AppUtils.intToString(sum.outOfTownerCount));
        outOfTownerPers.setText(AppUtils.intToString(outoftowerList) + "%");
        maybeValue.setText(AppUtils.intToString(sum.maybeCount));
        maybePers.setText(AppUtils.intToString(maybeList) + "%");
        regretsValue.setText(AppUtils.intToString(sum.regretsCount));
        regretsPers.setText(AppUtils.intToString(regretsList) + "%");
        noreplyValue.setText(AppUtils.intToString(sum.noReplyCount));
        noreplyPers.setText(AppUtils.intToString(noReply) + "%");


        return v;
    }
}
