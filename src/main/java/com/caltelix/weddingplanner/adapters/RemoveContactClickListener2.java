/*
 * Opens the adapter's shared ContactPopup over the clicked remove button, loaded with the
 * attendees of the hotel whose position is in the button's tag.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.beans.Hotel;

class RemoveContactClickListener2 implements View.OnClickListener{

	final HotelListAdapter2 adapter;
	
	RemoveContactClickListener2(HotelListAdapter2 adapter){
		this.adapter = adapter;
	}
	
	public void onClick(View view) {
		// The tag must be an Integer position, which HotelListAdapter2 sets on every bind.
		int position = ((Integer)view.getTag()).intValue();
		
		adapter.removeDialog.setContacts(((Hotel)adapter.getItem(position)).getAttendees());
		adapter.removeDialog.showAtAnchor(view, new HotelContactCallback(this, position));
	}

}
