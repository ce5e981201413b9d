/*
 * Closes the contact import dialog when its cancel button is clicked, using only the reference
 * passed in at construction.
 */
package com.caltelix.weddingplanner.contacts.importer;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {

    final ContactImportDialog importDialog;

    CancelButtonListener(ContactImportDialog importDialog){
        this.importDialog = importDialog;
    }

    @Override
    public void onClick(View v) {

        importDialog.dismiss();
    }
}
