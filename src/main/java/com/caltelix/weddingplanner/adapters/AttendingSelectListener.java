/*
 * Handles a choice in a guest row's attending spinner. Option 0 means not attending, and any other
 * option adds the row to the adapter's selectedPositions. The count listener then hears the new
 * total, and the chosen index is stored as that guest's attendee count.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.caltelix.weddingplanner.beans.RsvpAttendees;

class AttendingSelectListener implements AdapterView.OnItemSelectedListener {

    AttendingSelectListener(GuestListAdapter adapter) {
        this.adapter = adapter;
    }

    final GuestListAdapter adapter;

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

        // The row index comes from the tag that GuestListAdapter.getView puts on the spinner.
        int position = (Integer) parent.getTag();
        String item = (String) adapter.attendingOptions.get(pos);
        if (item != null) {
            int indexInArray = adapter.attendingOptions.indexOf(item);
            boolean isAttend = indexInArray != 0;
            if (isAttend && !adapter.selectedPositions.contains(position)) {
                adapter.selectedPositions.add(position);
            } else if (!isAttend && adapter.selectedPositions.contains(position)) {
                // Removal goes by index because remove(position) with an int would remove the
                // element at that index, not the matching value.
                int index = adapter.selectedPositions.indexOf(position);
                adapter.selectedPositions.remove(index);
            }
            adapter.countListener.onCountChanged(position, adapter.selectedPositions.size());
            RsvpAttendees attendee = (RsvpAttendees) adapter.getItem(position);
            attendee.setAttendeeCount(adapter.attendingOptions.indexOf(item));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
