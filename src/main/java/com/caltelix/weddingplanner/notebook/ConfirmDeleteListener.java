/*
 * Handles the Yes button of the delete prompt: it removes the note row, then brings the list and
 * viewer fragments back in step.
 */
package com.caltelix.weddingplanner.notebook;

import android.content.DialogInterface;

import com.caltelix.weddingplanner.R;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteNoteDialog dialog;

    ConfirmDeleteListener(DeleteNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        dialog.deleteNote(dialog.noteId);
        NoteBookListFragment listFragment = (NoteBookListFragment) dialog.getFragmentManager().findFragmentById(R.id.notebook_list_fragment);
        NoteBookViewerFragment viewerFragment = (NoteBookViewerFragment) dialog.getFragmentManager().findFragmentById(R.id.notebook_viewer_fragment);
        // The viewer's index is read before adjustSelection runs; that old index goes to the
        // list's deleteNote, and the index adjustSelection returns picks the note the viewer shows
        // next.
        int selection = viewerFragment.selectedIndex;
        int newSelection = listFragment.adjustSelection(true);
        listFragment.deleteNote(selection);
        viewerFragment.showNoteById(listFragment.getNoteIdAt(newSelection));
    }
}
