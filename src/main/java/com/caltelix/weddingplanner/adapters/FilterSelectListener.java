/*
 * Callback receiving the clicked filter view and the RsvpFilter it selects.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.rsvp.RsvpFilter;

public interface FilterSelectListener {
    public void onFilterClick(View v, RsvpFilter filter);
}
