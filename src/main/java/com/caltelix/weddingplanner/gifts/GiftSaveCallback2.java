/*
 * Updates the viewer's grouped gift lists after the editor saves a gift. It edits the giftsByEvent
 * map in place instead of reloading it, then rebuilds the flat list the adapter shows.
 */
package com.caltelix.weddingplanner.gifts;

import java.util.ArrayList;

import com.caltelix.weddingplanner.beans.GiftBean;
import com.caltelix.weddingplanner.util.ChangeType;

class GiftSaveCallback2
        implements GiftSaveCallback
{
    final GiftsViewerFragment fragment;

    GiftSaveCallback2(GiftsViewerFragment paramGiftsViewerFragment)
    {
        fragment = paramGiftsViewerFragment;
    }

    @Override
    public void onGiftSaved(int giftId, ChangeType changeType)
    {
        // getGift applies the current filter, so a gift that filter hides comes back null and is
        // not added again.
        GiftBean gift = fragment.giftRepository.getGift(giftId, fragment.currentFilter);
        fragment.refreshCounts();
        if (changeType == ChangeType.EDITED)
        {
            // The old record must be read before buildGiftList runs, because selectedPosition
            // indexes the adapter's current list. The record is removed from its old event group
            // even when its event name did not change.
            GiftBean oldRecord = fragment.giftsAdapter.getGiftAt(fragment.selectedPosition);
            if (fragment.giftsByEvent.containsKey(oldRecord.getEventName()))
            {
                ((ArrayList)fragment.giftsByEvent.get(oldRecord.getEventName())).remove(oldRecord);
                fragment.updateGroup(oldRecord.getEventName());
            }
        }

        if (gift != null) {
            if (fragment.giftsByEvent.containsKey(gift.getEventName()))
            {
                ((ArrayList)fragment.giftsByEvent.get(gift.getEventName())).add(gift);
            }
            else
            {
                ArrayList groupedList = new ArrayList();
                groupedList.add(gift);
                fragment.giftsByEvent.put(gift.getEventName(), groupedList);
            }
        }
        fragment.buildGiftList();
        fragment.giftsAdapter.setGifts(fragment.giftList);
        fragment.giftsAdapter.notifyDataSetChanged();
    }

}
