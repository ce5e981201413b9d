/*
 * Caches the title, date and time views of one event row, with a reference to its owning
 * EventListAdapter.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

class EventViewHolder
{
    TextView titleView;
    TextView timeView;
    TextView dateView;
    final EventListAdapter adapter;
    EventViewHolder(EventListAdapter eventListAdapter)
    {
        super();
        this.adapter = eventListAdapter;
    }
}
