/*
 * Maps a clicked filter view's tag back to a GiftFilter by comparing it with each filter's label.
 * It stores the result as the adapter's selected filter, then passes the view and the filter to
 * the adapter's GiftFilterListener.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.gifts.GiftFilter;

class GiftFilterClickListener implements View.OnClickListener
{
    final GiftFilterAdapter adapter;

    GiftFilterClickListener(GiftFilterAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        GiftFilter selectedFilter;
        if (view.getTag().equals(GiftFilter.ALL_GIFTS.getLabel())) {
            selectedFilter = GiftFilter.ALL_GIFTS;
        } else if (view.getTag().equals(GiftFilter.NOTES_SENT.getLabel())) {
            selectedFilter = GiftFilter.NOTES_SENT;
        } else if (view.getTag().equals(GiftFilter.NOTES_UNSENT.getLabel())) {
            selectedFilter = GiftFilter.NOTES_UNSENT;
        } else {
            selectedFilter = GiftFilter.ALL_GIFTS;
        }
        // The adapter field is updated before the callback, so a listener that re-renders sees the
        // new selection.
        adapter.selectedFilter = selectedFilter;
        adapter.filterListener.onFilterSelected(view, selectedFilter);
    }
}
