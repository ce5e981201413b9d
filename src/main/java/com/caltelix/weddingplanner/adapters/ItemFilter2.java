/*
 * Filters an RsvpListAdapter's items by text and publishes the matching ones as its visible list.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.RsvpList;

import java.util.ArrayList;

class ItemFilter2 extends Filter {

	final RsvpListAdapter adapter;
	
	ItemFilter2(RsvpListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		final ArrayList<RsvpList> list = new ArrayList<RsvpList>();
        
        for (RsvpList item : (ArrayList<RsvpList>)adapter.items) {
            // Matches against buildIdList() in lower case, with the query trimmed and lower-cased,
            // so an empty query matches every item.
            if (item.buildIdList().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                list.add(item);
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
            // Only visibleItems is replaced; items keeps the full set, so a later query starts
            // again from everything.
            adapter.visibleItems = (ArrayList<RsvpList>)results.values;
            adapter.notifyDataSetChanged();
        }

	}

}
