/*
 * Handles the gifts toolbar: the home button finishes the hosting activity and the add button
 * opens the gift editor.
 */
package com.caltelix.weddingplanner.gifts;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ToolbarClickListener
        implements View.OnClickListener
{
    final GiftsViewerFragment fragment;

    ToolbarClickListener(GiftsViewerFragment paramGiftsViewerFragment)
    {
        fragment = paramGiftsViewerFragment;
    }

    @Override
    public void onClick(View paramView)
    {
        if (paramView.getId() == R.id.ab_gifts_home)
        {
            fragment.getActivity().finish();
            return;
        }
        if (paramView.getId() == R.id.ab_gifts_addnewgifts)
        {
            // An id of -1 marks a new gift, matching the insert case of GiftRepository.saveGift.
            fragment.startAddOrEditGift(-1);
            return;
        }
    }
}
