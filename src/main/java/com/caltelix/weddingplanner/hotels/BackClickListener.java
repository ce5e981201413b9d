/*
 * Finishes the owning activity on any click of the view it is attached to, so the screen closes.
 */
package com.caltelix.weddingplanner.hotels;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final HotelsActivity activity;
    
    BackClickListener(final HotelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }

}
