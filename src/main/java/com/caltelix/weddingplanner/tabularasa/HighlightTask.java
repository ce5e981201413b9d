/*
 * Moves the list highlight to one row when run. The previously selected row turns white, the given
 * row gets the selection color, and that row becomes selectedView; passing a null row just clears
 * the highlight.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.view.View;

import com.caltelix.weddingplanner.R;

class HighlightTask implements Runnable {
    private final View view;
    final TabularasaActivity activity;

    HighlightTask(TabularasaActivity photoEditor, View wrapper) {
        this.activity = photoEditor;
        this.view = wrapper;
    }

    @Override
    public void run() {
        if (activity.selectedView != null)
            activity.selectedView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        if (view != null)
            view.setBackgroundColor(activity.getResources().getColor(R.color.drag_list_selected));
        activity.selectedView = view;
    }
}
