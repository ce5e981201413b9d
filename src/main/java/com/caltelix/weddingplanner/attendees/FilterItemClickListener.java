/*
 * Applies a tap in the filter list: stores the position as the fragment's selectedIndex, calls
 * showSelected, then marks that row checked in filterList.
 */
package com.caltelix.weddingplanner.attendees;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener{

	final AttendeesFilterFragment fragment;
	
	FilterItemClickListener(AttendeesFilterFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectedIndex=position;
		fragment.showSelected();
		fragment.filterList.setItemChecked(fragment.selectedIndex, true);
	}
	
}
