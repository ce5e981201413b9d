/*
 * Opens the context menu for whichever gift row was tapped, logging its position first.
 */
package com.caltelix.weddingplanner.gifts;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GiftItemClickListener
        implements AdapterView.OnItemClickListener
{
    final GiftsViewerFragment fragment;

    GiftItemClickListener(GiftsViewerFragment paramGiftsViewerFragment)
    {
        fragment = paramGiftsViewerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int clickedIdx, long id)
    {
        Log.e("", "gift clicked:"+clickedIdx);
        // The row's actions are offered from the context menu, so a plain tap only shows that
        // menu.
        adapter.showContextMenuForChild(view);
    }
}
