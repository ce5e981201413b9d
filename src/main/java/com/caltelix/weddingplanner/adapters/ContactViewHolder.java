/*
 * Caches the child views of one contact row, plus the owning ContactsListAdapter, so rebinding a
 * recycled row avoids repeated view lookups.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder
{
    ImageView avatarView;
    TextView titleView;
    TextView subtitleView;
    TextView dividerView;
    TextView countView;
    TextView valueView;
    final ContactsListAdapter adapter;

    ContactViewHolder(ContactsListAdapter adapter){
        super();
        this.adapter = adapter;
    }
}
