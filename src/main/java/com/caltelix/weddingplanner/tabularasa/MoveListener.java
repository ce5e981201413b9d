package com.caltelix.weddingplanner.tabularasa;

import android.widget.ListAdapter;

import com.caltelix.weddingplanner.tabularasa.listeners.RangeChangeListener;
import com.caltelix.weddingplanner.tabularasa.views.ShapeEditorView;

/**
 * Applies a list reorder to the seating canvas: forwards the moved range to a DragNDropAdapter,
 * restacks the shape views and reselects the moved table.
 */
class MoveListener implements RangeChangeListener {
    final TabularasaActivity activity;

    MoveListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(int from, int to) {
        TabularasaActivity.modified = true;
        ListAdapter adapter = activity.listView.getAdapter();
        if ((adapter instanceof DragNDropAdapter)) {
            ((DragNDropAdapter) adapter).onRangeChanged(from, to);
            activity.listView.invalidateViews();
        }
        int fromId;
        // Each bringToFront puts the view last in the canvas, so shapes end up stacked in
        // positions order with the last entry on top. positions holds 1-based table numbers.
        for (int i = 0; i < activity.positions.size(); i++) {
            fromId = activity.positions.get(i) - 1;
            TabularasaActivity.currentTable = TabularasaActivity.tables.get(fromId);
            ShapeEditorView editorview = (ShapeEditorView) activity.canvas.findViewWithTag(String.valueOf(TabularasaActivity.currentTable.getEndHour()));
            editorview.bringToFront();
            editorview.refresh();
            activity.canvas.invalidate();
        }
        activity.listView.setSelection(to);
        // The entry now at the target row becomes the current table.
        TabularasaActivity.currentTable = TabularasaActivity.tables.get(activity.positions.get(to) - 1);
        activity.refreshSelection();
        int index = activity.selectedPosition();
        activity.listView.setSelection(index);

        activity.handler.postDelayed(activity.refreshTask, 100L);
        activity.updateHeader();
        activity.notifyChanged();
    }
}
