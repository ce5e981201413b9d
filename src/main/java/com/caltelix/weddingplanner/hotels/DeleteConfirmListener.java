/*
 * Handles the confirm button of a delete dialog. It asks the repository to delete the hotel at the
 * stored position. Only when that returns true does it remove the entry at the activity's
 * selectedIndex, call removeSelectedHotel and refresh the hotel adapter.
 */
package com.caltelix.weddingplanner.hotels;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final HotelsActivity activity;
    private final int position;

    DeleteConfirmListener(final HotelsActivity activityInstance,
            final int pos) {
        this.activity = activityInstance;
        this.position = pos;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
            if(this.activity.hotelRepository.deleteHotel(position)) {
                this.activity.hotels.remove(activity.selectedIndex);
                this.activity.removeSelectedHotel();
                this.activity.hotelAdapter.notifyDataSetChanged();
            }
    }
}
