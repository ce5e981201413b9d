/*
 * Filters a VendorAdapter's vendors by search text and marks which matches open a new section.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.Vendor;

import java.util.ArrayList;

class VendorFilter extends Filter {
	
	final VendorAdapter adapter;
	
	VendorFilter(VendorAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		
		final ArrayList<Vendor> list = new ArrayList<Vendor>();
        
        String last = "";

        // Walks allItems in list order, so one section gets a single header only when its vendors
        // sit together there.
        for (Vendor item : (ArrayList<Vendor>)adapter.allItems) {

        	// an item starts a new section header when its section differs from the last match
        	boolean head = false;
        	
            if (!last.equals(item.getSectionName())) {
            	head = true;
            }
            
            // Both the search text and the query are trimmed and lower-cased; an empty query keeps
            // every vendor and gives the first vendor of each run of one section a header.
            if (item.toSearchText().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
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
            // The full list stays in allItems, so each new query searches all vendors again.
            adapter.visibleItems = (ArrayList<Vendor>)results.values;
            adapter.notifyDataSetChanged();
        }
	}

}
