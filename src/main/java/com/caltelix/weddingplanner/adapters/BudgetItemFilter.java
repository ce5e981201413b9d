/*
 * Filters the attendees of an AttendeesAdapter by text and hands the matches back to it.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.AttendeeBean;

import java.util.ArrayList;

class BudgetItemFilter extends Filter {

	final AttendeesAdapter adapter;
	
	BudgetItemFilter(AttendeesAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		final ArrayList<AttendeeBean> list = new ArrayList<AttendeeBean>();
        
        // Keeps each attendee whose display string contains the trimmed query, ignoring case; an
        // empty query keeps all of them in their original order.
        for (AttendeeBean item : (ArrayList<AttendeeBean>)adapter.allAttendees) {
            if (item.toDisplayString().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
            	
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
		// Replaces the adapter's visible list with the match list and redraws; the full list in
		// allAttendees is left unchanged.
		if (results != null) {
            adapter.visibleAttendees = (ArrayList<AttendeeBean>)results.values;
            adapter.notifyDataSetChanged();
        }
	}

}
