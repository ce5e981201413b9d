/*
 * Stores the meal picked in a guest row's meal spinner on that row's RsvpAttendees. The row comes
 * from the spinner's position tag, and pos indexes the adapter's names list, the same list that
 * backs the spinner.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.caltelix.weddingplanner.beans.RsvpAttendees;

class NameSelectListener implements AdapterView.OnItemSelectedListener {

    NameSelectListener(GuestListAdapter adapter) {
        this.adapter = adapter;
    }

    final GuestListAdapter adapter;

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

        int position = (Integer) parent.getTag();
        String item = (String) adapter.names.get(pos);
        if (item != null) {
            RsvpAttendees attendee = (RsvpAttendees) adapter.getItem(position);
            attendee.setMeal(item);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
