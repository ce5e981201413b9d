/*
 * Asks for confirmation before a note is deleted. The note id travels in the arguments under the
 * key Id and is copied into a package-private field that ConfirmDeleteListener reads.
 */
package com.caltelix.weddingplanner.notebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.caltelix.weddingplanner.common.AppUtils;

public class DeleteNoteDialog extends DialogFragment {

    int noteId;

    public static DeleteNoteDialog newInstance(int noteId){
        DeleteNoteDialog dialog = new DeleteNoteDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("Id", noteId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, noteId keeps its default of 0.
        if(getArguments() != null){
            noteId = getArguments().getInt("Id");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert").setMessage("Are you sure want to delete this note?")
        .setPositiveButton("Yes", new ConfirmDeleteListener(this))
        .setNegativeButton("No", new CancelDeleteListener(this));

        return builder.create();
    }

    /**
     * Removes only the notebook row with this id; the note's image files are not touched here.
     */
    final void deleteNote(int noteId){
        String whereClause = "id=" + noteId;
        AppUtils.database.getDatabase().delete("notebook", whereClause, null);
    }
}
