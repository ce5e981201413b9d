/*
 * Handles the No button of the delete prompt by dismissing the alert and leaving the note in
 * place.
 */
package com.caltelix.weddingplanner.notebook;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteNoteDialog dialog;

    CancelDeleteListener(DeleteNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        dialog1.dismiss();
    }
}
