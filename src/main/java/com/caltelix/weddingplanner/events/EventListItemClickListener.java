/*
 * On a row tap, shows the event whose id sits at that position, checks the row and stores the
 * position so later check restores and filter resets can find it.
 */
package com.caltelix.weddingplanner.events;

import android.view.View;
import android.widget.AdapterView;

class EventListItemClickListener implements AdapterView.OnItemClickListener {
    final EventsListFragment fragment;

    EventListItemClickListener(EventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int position, long id) {
        fragment.showEvent(fragment.getEventIdAt(position));
        fragment.eventsList.setItemChecked(position, true);
        fragment.selectedPosition = position;
    }
}
