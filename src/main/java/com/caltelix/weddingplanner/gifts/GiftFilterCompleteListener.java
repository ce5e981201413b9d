/*
 * Passes the number of rows left after an adapter filter run back to the viewer fragment's
 * onGiftsFiltered.
 */
package com.caltelix.weddingplanner.gifts;

import android.widget.Filter;

class GiftFilterCompleteListener
        implements Filter.FilterListener
{
    final GiftsViewerFragment fragment;

    GiftFilterCompleteListener(GiftsViewerFragment paramGiftsViewerFragment)
    {
        fragment = paramGiftsViewerFragment;
    }

    @Override
    public void onFilterComplete(int paramInt)
    {
        fragment.onGiftsFiltered(paramInt);
    }

}
