/*
 * Shows the tapped note in the viewer and marks its row as checked.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;
import android.widget.AdapterView;

import com.caltelix.weddingplanner.beans.EventScheduleBean;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final NoteBookListFragment fragment;

    ListItemClickListener(NoteBookListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Tapping the row that is already selected does nothing, so the same note is not reloaded;
        // selectedIndex is updated last.
        if(fragment.selectedIndex != position) {
            fragment.showNoteInViewer((EventScheduleBean) parent.getItemAtPosition(position));
            fragment.listView.setItemChecked(position, true);
            fragment.selectedIndex = position;
        }
    }
}
