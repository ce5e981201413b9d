/*
 * Opens the contact popup for a hotel row's attendees when the row's remove link is clicked. A
 * ContactSelectionCallback carries the row position so the selection can be reported back.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.beans.Flight;

class RemoveContactClickListener implements View.OnClickListener
{
    final HotelListAdapter adapter;

    RemoveContactClickListener(HotelListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        // The tag is the Integer position that HotelListAdapter.getView stores on every bind.
        int position = ((Integer)view.getTag()).intValue();
        adapter.contactPicker.setContacts(((Flight)adapter.getItem(position)).getAttendees());
        adapter.contactPicker.showAtAnchor(view, new ContactSelectionCallback(this, position));
    }
}
