/*
 * Filters a TimelineAdapter's events by search text and marks which matches start a new section.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.TimelineEventBean;

import java.util.ArrayList;

class TimelineFilter extends Filter {
	
	final TimelineAdapter adapter;
	
	TimelineFilter(TimelineAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		final ArrayList<TimelineEventBean> list = new ArrayList<TimelineEventBean>();
        
        String last = "";

        for (TimelineEventBean item : (ArrayList<TimelineEventBean>)adapter.allItems) {

        	// an item starts a new section header when its section differs from the last match
        	boolean head = false;
        	
            // last holds the section of the previous match, not of the previous item: with A and B
            // in section one and C in section two, matching only B and C makes both of them
            // headers.
            if (!last.equals(item.getSectionName())) {
            	head = true;
            }
            
            if (item.toSearchText().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
            	// The flag is written onto the shared bean in allItems, so it sets how getView
            	// draws that event until filtering runs again.
            	item.setSectionRow(head);
                list.add(item);
                
                last = item.getSectionName();
            }
        }
        
        FilterResults filterResults = new FilterResults();
        filterResults.count = list.size();
        filterResults.values = list;
        
        return filterResults;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results != null) {
            // allItems is left whole, so each new query searches every event again.
            adapter.visibleItems = (ArrayList<TimelineEventBean>)results.values;
            adapter.notifyDataSetChanged();
        }
	}

}
