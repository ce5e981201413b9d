/*
 * Deletes one gift through the viewer fragment when the dialog button this listener is attached to
 * is pressed.
 */
package com.caltelix.weddingplanner.gifts;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.beans.GiftBean;

class GiftDeleteClickListener
        implements DialogInterface.OnClickListener
{
    private final GiftBean gift;
    final GiftsViewerFragment fragment;

    GiftDeleteClickListener(GiftsViewerFragment paramGiftsViewerFragment, GiftBean paramGift)
    {
        fragment= paramGiftsViewerFragment;
        gift = paramGift;
    }

    /**
     * The which argument is ignored, so this listener must only be set on the confirming button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteGift(gift);
    }
}
