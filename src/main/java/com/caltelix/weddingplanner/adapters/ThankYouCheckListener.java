/*
 * Toggles a gift's thank-you flag when its row checkbox changes. It persists the change through
 * the adapter's GiftRepository, and only if that succeeds updates the in-memory bean and calls the
 * adapter's ThankYouListener.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CompoundButton;

import com.caltelix.weddingplanner.beans.GiftBean;

class ThankYouCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final GiftListAdapter adapter;

    ThankYouCheckListener(GiftListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        int position = ((Integer) buttonView.getTag()).intValue();
        GiftBean gift = adapter.getGiftAt(position);
        // The new value is the inverse of the stored flag rather than isChecked. The bean is
        // changed and the listener told only when setThankYouSent reports success.
        if(gift!=null && adapter.giftManager.setThankYouSent(gift.getId(), !gift.isThankYouSent())){
            adapter.getGiftAt(position).setThankYouSent(!gift.isThankYouSent());
			adapter.listener.onToggled(true);
            
        }
    }
}
