/*
 * Filters NotebookAdapter rows by a case-insensitive substring match of the query against each
 * entry's display string. It always scans the adapter's full items list and publishes the matches
 * as its visible list.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.EventScheduleBean;

import java.util.ArrayList;

class NotebookFilter extends Filter {
	final NotebookAdapter owner;

	NotebookFilter(NotebookAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected FilterResults performFiltering(CharSequence query) {
		ArrayList allItems = owner.items;
		ArrayList filteredItems = new ArrayList();
		EventScheduleBean tmp;
		String toCompareWith;
		for (int i = 0; i < allItems.size(); i++) {
			tmp = (EventScheduleBean)allItems.get(i);
			toCompareWith = tmp.toDisplayString();
			toCompareWith = toCompareWith.trim().toLowerCase();
			// The query is trimmed and lowercased like the text, so an empty or blank query keeps
			// every entry.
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
			// Only visibleItems changes; items stays whole for later queries.
			owner.visibleItems = (ArrayList) fs.values;
			owner.notifyDataSetChanged();
		}
	}
}
