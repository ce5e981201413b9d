/*
 * Narrows an EventListAdapter's events by a case-insensitive substring match on each event's
 * search text. performFiltering runs on the Filter worker thread and builds a new list from
 * adapter.allEvents. publishResults runs on the UI thread, installs that list as visibleEvents and
 * notifies the adapter, so getCount and getView then see only the matches.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.ContactDetailBean;

import java.util.ArrayList;

class EventFilter extends Filter
{
    final EventListAdapter adapter;

    EventFilter(EventListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        ArrayList<ContactDetailBean> eventList = new ArrayList<ContactDetailBean>();
        ContactDetailBean event;
        for (int i = 0; i < adapter.allEvents.size(); i++)
        {
            event = (ContactDetailBean)adapter.allEvents.get(i);
            // Both sides are trimmed and lowercased, so " Dinner" matches "dinner party". An empty
            // constraint matches every event, because contains("") is true.
            if (event.toSearchText().trim().toLowerCase() .contains(constraint.toString().trim().toLowerCase())) {
                eventList.add(event);
            }
        }

        FilterResults fr = new FilterResults();
        fr.count = eventList.size();
        fr.values = eventList;
        return fr;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        if (results != null)
        {
            // Only the visible list is replaced; allEvents is kept whole, so the next filtering
            // pass searches the full set again.
            adapter.visibleEvents = (ArrayList<ContactDetailBean>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
