/*
 * Renders the gift filter panel from GiftCounts items: the total, notes-sent and notes-unsent
 * counts, the last two with a percentage of the total. For each GiftFilter value, the view whose
 * tag equals that filter's label is wired to the one shared GiftFilterClickListener. The view for
 * selectedFilter gets the highlighted background. A click goes through that listener, which
 * updates selectedFilter and informs filterListener; the adapter does not redraw itself.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.GiftCounts;
import com.caltelix.weddingplanner.gifts.GiftFilter;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class GiftFilterAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    /**
     * ALL_GIFTS is only the field's initial value; the constructor replaces it with the caller's
     * filter.
     */
    GiftFilter selectedFilter = GiftFilter.ALL_GIFTS;
    GiftFilterListener filterListener;
    private View.OnClickListener filterClickListener;

    public GiftFilterAdapter(Context context, int resource, List items, GiftFilter selectedFilter, GiftFilterListener listener)
    {
        super(context, resource, items);
        // One listener instance serves every filter view in every row and tells filters apart by
        // the view tag.
        filterClickListener = new GiftFilterClickListener(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedFilter = selectedFilter;
        filterListener = listener;
    }

    public void setSelectedFilter(GiftFilter filter)
    {
        this.selectedFilter = filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // No holder is used, so each bind repeats the findViewById and findViewWithTag lookups on
        // the reused view.
        View view = convertView == null ? inflater.inflate(
            R.layout.gifts_filter, null) : convertView;

        bindFilterView(position, view);
        return view;
    }

    private View bindFilterView(int position, View view)
    {
        TextView allGiftsTotalTextView = (TextView) view.findViewById(R.id.gifts_filter_allGifts_value);
        TextView notesSentValueTextView = (TextView) view.findViewById(R.id.gifts_filter_notessent_value);
        TextView notesSentPercentTextView = (TextView) view.findViewById(R.id.gifts_filter_notessent_pers);
        TextView notesUnSentValueTextView = (TextView) view.findViewById(R.id.gifts_filter_notesunsent_value);
        TextView notesUnSentPercentTextView = (TextView) view.findViewById(R.id.gifts_filter_notesunsent_pers);

        GiftCounts filter = (GiftCounts) getItem(position);
        int totalGifts = filter.getTotal();
        // Both percentages are computed against getTotal, not against the sum of sent and unsent.
        int sstPercent = AppUtils.calculatePercentage(filter.getNotesSent(), totalGifts);
        int ssuPercent = AppUtils.calculatePercentage(filter.getNotesUnsent(), totalGifts);
        allGiftsTotalTextView.setText(AppUtils.intToString(totalGifts));
        notesSentValueTextView.setText(AppUtils.intToString(filter.getNotesSent()));
        notesSentPercentTextView.setText(AppUtils.intToString(sstPercent) + "%");
        notesUnSentValueTextView.setText(AppUtils.intToString(filter.getNotesUnsent()));
        notesUnSentPercentTextView.setText(AppUtils.intToString(ssuPercent) + "%");

        for (GiftFilter f : GiftFilter.values())
        {
            // The layout must contain a view tagged with each GiftFilter label; a missing tag
            // returns null, and the next call then throws NullPointerException.
            View filterView = view.findViewWithTag(f.getLabel());
            filterView.setOnClickListener(filterClickListener);
            if (f == selectedFilter)
            {
                filterView.setBackgroundResource(R.drawable.filter_selected_bg);
            }
        }
        return view;
    }
}
