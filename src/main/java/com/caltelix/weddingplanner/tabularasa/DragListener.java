package com.caltelix.weddingplanner.tabularasa;

import android.view.View;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.tabularasa.listeners.ListEventListener;

/**
 * Keeps the row highlight and the current table in step with drag events on the list.
 */
class DragListener implements ListEventListener {
    final TabularasaActivity activity;

    DragListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemScrolled(int firstVisibleItem, int visibleItemCount, ListView listView) {
    }

    @Override
    public void onHeaderClicked(View view) {
        if (activity.selectedView != null)
            activity.selectedView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        view.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // The clicked header stays hidden until the next onDrag makes it visible again.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDrag(View view, int position, int to) {
        view.setVisibility(View.VISIBLE);
        // A target of -1 selects the dragged row and makes its table current. Any other target
        // drops the highlight and clears selectedView. position counts the visible rows, so the
        // list's first visible position is added to reach the row's own.
        if (to == -1) {
            activity.selectedView = view;
            view.setBackgroundColor(activity.getResources().getColor(R.color.drag_list_selected));
            TabularasaActivity.selectedSchedule = TabularasaActivity.schedules.get(activity.listItemIds.get(activity.dragListView.getFirstVisiblePosition() + position) - 1);
            activity.refreshSelectedView();
            activity.expandToSelected();
        } else {
            activity.selectedView = null;
            view.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
    }
}
