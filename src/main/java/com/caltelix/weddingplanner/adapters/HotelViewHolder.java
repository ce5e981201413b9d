package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

import com.caltelix.weddingplanner.views.ContactRemoveTextView;

/**
 * Cached child views of a hotel row, kept in the row's tag.
 */
class HotelViewHolder
{
    TextView hotelNamesView;
    TextView hotelIdView;
    ContactRemoveTextView removeView;
}
