/*
 * Turns a click on a filter view into an RsvpFilter by matching the view's tag against each filter
 * key, falling back to ALL_RSVPS when none match. It then passes the view and the filter to the
 * adapter's filterListener.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.rsvp.RsvpFilter;

class FilterClickListener2 implements View.OnClickListener {

    FilterClickListener2(RsvpFilterAdapter adapter) {
        this.adapter = adapter;
    }

    final RsvpFilterAdapter adapter;

    @Override
    public void onClick(View v) {
        RsvpFilter filter = RsvpFilter.ALL_RSVPS;
        if (v.getTag().equals(RsvpFilter.ALL_RSVPS.getKey())) {
            filter = RsvpFilter.ALL_RSVPS;
        } else if (v.getTag().equals(RsvpFilter.NO_REPLY.getKey())) {
            filter = RsvpFilter.NO_REPLY;
        } else if (v.getTag().equals(RsvpFilter.RECEIVED.getKey())) {
            filter = RsvpFilter.RECEIVED;
        }
        adapter.filterListener.onFilterClick(v, filter);
    }
}
