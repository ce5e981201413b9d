/*
 * Scrolls the list to the activity's list position, then rebuilds the shared rowIds from each
 * visible row's viewid text. It then highlights the row whose id equals the selected bean index,
 * so rowIds only covers rows currently on screen.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.widget.TextView;

import com.caltelix.weddingplanner.R;

class SelectionRefresher implements Runnable {
    final TabularasaActivity activity;

    SelectionRefresher(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int selPosition = activity.getListPosition();
        activity.dragListView.setSelection(selPosition);
        activity.rowIds.clear();
        for (int i = 0; i < activity.dragListView.getChildCount(); i++) {
            // The text must parse as an int; otherwise parseInt throws.
            int is = Integer.parseInt(((TextView) activity.dragListView.getChildAt(i).findViewById(R.id.viewid)).getText().toString());
            activity.rowIds.add(is);
        }
        int selectedId = activity.getSelectedBeanIndex();
        int rowPos = 0;
        // The last match wins; with no match rowPos stays 0, so the first visible row is
        // highlighted.
        for (int i2 = 0; i2 < activity.rowIds.size(); i2++) {
            if (activity.rowIds.get(i2) == selectedId) {
                rowPos = i2;
            }
        }
        activity.changeListItemBackground(activity.dragListView.getChildAt(rowPos));
    }
}
