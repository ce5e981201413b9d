/*
 * Closes the note dialog when Cancel is tapped; nothing typed or attached is written.
 */
package com.caltelix.weddingplanner.notebook;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AddNoteDialog dialog;

    CancelClickListener(AddNoteDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
