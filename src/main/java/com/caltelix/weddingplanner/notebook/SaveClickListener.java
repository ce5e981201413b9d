/*
 * Forwards a tap on Save to the dialog's saveNote, which checks the subject and writes the note.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final AddNoteDialog dialog;

    SaveClickListener(AddNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.saveNote();
    }
}
