/*
 * Reacts to a gift filter being chosen in the filter fragment. Only when the choice differs from
 * the fragment's current filter does it highlight the tapped view, log the event and store the new
 * filter, so tapping the active filter again does nothing.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;

import com.caltelix.weddingplanner.adapters.GiftFilterListener;

class FilterSelectionListener implements GiftFilterListener {
    final GiftsFilterFragment fragment;

    FilterSelectionListener(GiftsFilterFragment paramGiftsFilterFragment)
    {
        fragment = paramGiftsFilterFragment;
    }

    @Override
    public void onFilterSelected(View view, GiftFilter filterType)
    {
        boolean changeFilter = fragment.selectedFilter != filterType;
        if (changeFilter){
            fragment.highlightSelectedFilter(view, filterType);
            fragment.logFilterEvent(filterType);
            fragment.selectedFilter = filterType;
        }
    }
}
