/*
 * Filters InvitationsAdapter rows by a case-insensitive substring match of the query against each
 * bean's search text. It always scans the adapter's full list and publishes the matches as the
 * adapter's visible list.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.InvitationsBean;

import java.util.ArrayList;

class InvitationsFilter extends Filter {
	final InvitationsAdapter owner;

	InvitationsFilter(InvitationsAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected FilterResults performFiltering(CharSequence query) {
		//keep the items whose search text contains the query
		ArrayList allItems = owner.allItems;
		ArrayList filteredItems = new ArrayList();
		InvitationsBean tmp;
		String toCompareWith;
		for (int i = 0; i < allItems.size(); i++) {
			tmp = (InvitationsBean)allItems.get(i);
			toCompareWith = tmp.toSearchText();
			toCompareWith = toCompareWith.trim().toLowerCase();
			// The query is trimmed and lowercased like the text, so an empty or blank query
			// matches every item.
			query = query.toString().trim().toLowerCase();
			if (toCompareWith.contains(query)) {
				filteredItems.add(tmp);
			}
		}
		
		FilterResults result = new FilterResults();
		result.count = filteredItems.size();
		result.values = filteredItems;
		
		return result;
	}

	@Override
	protected void publishResults(CharSequence cs, FilterResults fs) {
		if (fs != null) {
			// Only the visible list is replaced; allItems stays whole, so a later, shorter query
			// can widen the results again.
			owner.visibleItems = (ArrayList) fs.values;
			owner.notifyDataSetChanged();
		}
	}
}
