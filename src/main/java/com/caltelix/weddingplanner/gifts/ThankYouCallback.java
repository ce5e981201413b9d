/*
 * After a thank-you flag changes, recounts gifts and reloads them under the current filter, since
 * the toggled gift may now fall outside it.
 */
package com.caltelix.weddingplanner.gifts;

class ThankYouCallback
        implements ThankYouListener
{
    final GiftsViewerFragment fragment;

    ThankYouCallback(GiftsViewerFragment paramGiftsViewerFragment)
    {
        fragment = paramGiftsViewerFragment;
    }
    @Override
    public void onToggled(boolean isChecked){
        fragment.refreshCounts();
        fragment.loadGifts(fragment.currentFilter);
    }
}
