/*
 * Feeds search text into the gifts adapter's filter, reports the results to the given
 * FilterListener, and clears the search when the search view closes.
 */
package com.caltelix.weddingplanner.gifts;

import android.widget.Filter;

import com.caltelix.weddingplanner.search.SearchListener;

class GiftSearchListener
        implements SearchListener
{
    private final Filter.FilterListener listener;
    final GiftsViewerFragment fragment;

    GiftSearchListener(GiftsViewerFragment paramGiftsViewerFragment, Filter.FilterListener paramFilterListener)
    {
        fragment = paramGiftsViewerFragment;
        listener = paramFilterListener;
    }

    @Override
    public void onClosed()
    {
        fragment.clearSearch();
    }

    /**
     * Opening and submitting need no action, because filtering already runs on every text change.
     */
    @Override
    public void onOpened()
    {
    }

    @Override
    public void onSubmit(String paramString)
    {
    }

    @Override
    public void onTextChanged(String paramString)
    {
        fragment.giftsAdapter.getFilter().filter(paramString, listener);
    }
}
