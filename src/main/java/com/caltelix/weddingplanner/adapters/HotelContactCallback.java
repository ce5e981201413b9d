/*
 * Adapts the popup's single-argument selection callback to the adapter's ContactSelectionListener
 * by adding the hotel row position captured when the remove button was clicked.
 */
package com.caltelix.weddingplanner.adapters;

import com.caltelix.weddingplanner.contactpopup.ContactSelectionListener;

import java.util.ArrayList;

class HotelContactCallback implements ContactSelectionListener{

	final RemoveContactClickListener2 clickListener;
	private final int  position;
	
	HotelContactCallback(RemoveContactClickListener2 clickListener, int position){
		this.clickListener = clickListener;
		this.position = position;
	}
	
	@Override
	public void onContactsSelected(ArrayList contacts) {
		// Reaches, through the click listener's HotelListAdapter2, the listener that was passed to
		// that adapter's constructor.
		clickListener.adapter.selectionListener.onContactsSelected(position, contacts);
	}

}
