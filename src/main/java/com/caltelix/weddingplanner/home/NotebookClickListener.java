/*
 * Opens the notebook screen when the bound view is tapped; no result is requested from that
 * screen.
 */
package com.caltelix.weddingplanner.home;

import android.content.Intent;
import android.view.View;

import com.caltelix.weddingplanner.notebook.NoteBookActivity;

class NotebookClickListener implements View.OnClickListener {
    final MainScreenActivity activity;

    NotebookClickListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, NoteBookActivity.class));
    }
}
