/*
 * Sends every click on the view it is attached to into the owning activity's add-hotel dialog.
 */
package com.caltelix.weddingplanner.hotels;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    private final HotelsActivity activity;
    
    ActionClickListener(final HotelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showAddHotelDialog();
    }

}
