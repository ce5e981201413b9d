/*
 * Caches the id, names and remove views of one hotel row.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

class HotelViewHolder
{
    TextView hotelNamesView;
    TextView hotelIdView;
    TextView removeView;
}
