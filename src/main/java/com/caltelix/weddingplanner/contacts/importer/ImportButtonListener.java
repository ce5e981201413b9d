/*
 * Starts a new import task for the dialog on every click; a new instance is needed because an
 * AsyncTask can be executed only once.
 */
package com.caltelix.weddingplanner.contacts.importer;

import android.view.View;

class ImportButtonListener implements View.OnClickListener {

    final ContactImportDialog importDialog;

    ImportButtonListener(ContactImportDialog importDialog){
        this.importDialog = importDialog;
    }

    @Override
    public void onClick(View v) {

        new ImportContactsTask(importDialog).execute();

    }

}
