/*
 * Relays contacts chosen in the contact popup to the hotel adapter's ContactsChangeListener. It
 * adds the row position captured when the popup was opened for that row.
 */
package com.caltelix.weddingplanner.adapters;

import java.util.ArrayList;

import com.caltelix.weddingplanner.contactpopup.ContactSelectionListener;

class ContactSelectionCallback implements ContactSelectionListener
{
    final RemoveContactClickListener clickHandler;
    private final int position;

    ContactSelectionCallback(RemoveContactClickListener clickHandler, int position)
    {
        this.clickHandler = clickHandler;
        this.position = position;
    }

    @Override
    public void onContactsSelected(ArrayList contacts)
    {
       clickHandler.adapter.listener.onContactsChanged(position, contacts);
    }
}
