/*
 * Passes each saved note's id to the activity's refreshNotes, whether the note was added or
 * edited.
 */
package com.caltelix.weddingplanner.notebook;

import com.caltelix.weddingplanner.util.ChangeType;

class ActivitySaveCallback implements OnNoteSavedListener {

    final NoteBookActivity activity;
    ActivitySaveCallback(NoteBookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNoteSaved(int noteId, ChangeType changeType) {
        activity.refreshNotes(noteId);
    }
}
