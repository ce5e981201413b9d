/*
 * Opens the address map screen on click, passing the floor-plan view's current pixel width and
 * height as region_width and region_height extras. It starts the screen for a result under request
 * code 121, so the activity can tell that result apart from others.
 */
package com.caltelix.weddingplanner.hotels;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltelix.weddingplanner.map.AddressMapActivity_V2;

class OpenMapClickListener implements View.OnClickListener {
    private final HotelsActivity activity;
    
    OpenMapClickListener(final HotelsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, AddressMapActivity_V2.class);
        final Bundle bundle = new Bundle();
        // Both sizes are 0 if the view has not been laid out yet.
        bundle.putInt("region_width", activity.hotelsLayoutView.getWidth());
        bundle.putInt("region_height", activity.hotelsLayoutView.getHeight());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 121);
    }
}
