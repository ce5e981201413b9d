/*
 * Reacts to a reorder in the drag list. The adapter moves the row, then each schedule's shape view
 * is raised in list order so that drawing order follows the list. The moved row then becomes the
 * selected schedule, and the change is recorded with pushHistory.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.widget.ListAdapter;

import com.caltelix.weddingplanner.tabularasa.listeners.RangeChangeListener;
import com.caltelix.weddingplanner.tabularasa.views.ShapeEditorView;

class MoveListener implements RangeChangeListener {
    final TabularasaActivity activity;

    MoveListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(int from, int to) {
        TabularasaActivity.isBusy = true;
        ListAdapter adapter = activity.dragListView.getAdapter();
        if ((adapter instanceof DragNDropAdapter)) {
            ((DragNDropAdapter) adapter).onRangeChanged(from, to);
            activity.dragListView.invalidateViews();
        }
        int fromId;
        // Raising each view in turn leaves the last listed item on top. listItemIds holds 1-based
        // schedule indices, hence the minus one.
        for (int i = 0; i < activity.listItemIds.size(); i++) {
            fromId = activity.listItemIds.get(i) - 1;
            // This reassigns the shared selectedSchedule on each pass; after the loop it is set to
            // the moved item.
            TabularasaActivity.selectedSchedule = TabularasaActivity.schedules.get(fromId);
            // Shape views are found by a tag equal to the schedule's end hour as text.
            ShapeEditorView editorview = (ShapeEditorView) activity.drawingLayout.findViewWithTag(String.valueOf(TabularasaActivity.selectedSchedule.getEndHour()));
            editorview.bringToFront();
            editorview.refresh();
            activity.drawingLayout.invalidate();
        }
        activity.dragListView.setSelection(to);
        TabularasaActivity.selectedSchedule = TabularasaActivity.schedules.get(activity.listItemIds.get(to) - 1);
        activity.refreshSelectedView();
        int index = activity.getListPosition();
        activity.dragListView.setSelection(index);

        // Re-highlights the selected row 100 ms later through selectionRefresher.
        activity.handler.postDelayed(activity.selectionRefresher, 100L);
        activity.expandToSelected();
        activity.pushHistory();
    }
}
