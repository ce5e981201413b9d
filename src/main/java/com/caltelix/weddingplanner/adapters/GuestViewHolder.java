/*
 * Holds one guest row's name text and two spinners, looked up once when the row is inflated.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.Spinner;
import android.widget.TextView;

class GuestViewHolder {

    GuestViewHolder(GuestListAdapter adapter) {
        this.adapter = adapter;
    }

    final GuestListAdapter adapter;
    Spinner nameSpinner;
    TextView nameView;
    Spinner attendingSpinner;
}
