package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.GiftBean;

import java.util.ArrayList;

/**
 * Search filter over adapter.allGifts that also marks which matching gifts start a new event
 * section in the filtered list.
 */
class ItemFilter extends Filter{

	final GiftListAdapter adapter;
	
	ItemFilter(GiftListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence filterString) {
		// create a temp array list of the gifts resulting from the search
		ArrayList<GiftBean> results = new ArrayList<GiftBean>();

		boolean isSection;
		// Starts empty so the first matching gift is always flagged as a section head.
		String currentEvent = "";
		for (GiftBean gift : adapter.allGifts) {

			isSection = false;

			// see if the event changed
			if (!currentEvent.equals(gift.getEventName())) {
				isSection = true;
			}

			// if we find the search string append it to results
			if (gift.toSearchText().trim().toLowerCase().contains(filterString.toString().trim().toLowerCase())) {
				// The flag is written onto the shared bean, so it reflects the most recent
				// filtering pass.
				gift.setSection(isSection);
				results.add(gift);
				currentEvent = gift.getEventName();
			}
		}

		FilterResults fr = new FilterResults();

		fr.count = results.size();
		fr.values = results;

		return fr;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results == null) {
			return;
		}
		// Replaces the visible list wholesale; allGifts is left untouched, so clearing the search
		// restores everything.
		adapter.visibleGifts = (ArrayList<GiftBean>) results.values;

		adapter.notifyDataSetChanged();
	}
}
