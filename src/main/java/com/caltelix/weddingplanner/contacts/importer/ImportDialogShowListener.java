/*
 * Every time the import dialog is shown, this starts a fresh contact-loading task and stores it in
 * the dialog's loadTask field.
 */
package com.caltelix.weddingplanner.contacts.importer;

import android.content.DialogInterface;
import android.os.AsyncTask;

class ImportDialogShowListener implements DialogInterface.OnShowListener {
    final ContactImportDialog importDialog;

    ImportDialogShowListener(ContactImportDialog importDialog){
        this.importDialog = importDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // A previous load still running is cancelled first, so two loads do not run side by side.
        if(importDialog.loadTask!=null && importDialog.loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            importDialog.loadTask.cancel(true);
        }

        importDialog.loadTask =new LoadContactsTask(importDialog);
        importDialog.loadTask.execute();

    }

}
