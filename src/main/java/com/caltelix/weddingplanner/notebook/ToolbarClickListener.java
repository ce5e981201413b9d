/*
 * Handles the notebook toolbar: the home button closes the activity, the add button opens the note
 * dialog, and taps on any other view are ignored.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

import com.caltelix.weddingplanner.R;

class ToolbarClickListener implements View.OnClickListener {

    final NoteBookActivity activity;

    ToolbarClickListener (NoteBookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ab_note_home){
            activity.finish();
        }else if(v.getId() == R.id.ab_note_addnewnote){
            activity.showNoteDialog();
        }
    }
}
