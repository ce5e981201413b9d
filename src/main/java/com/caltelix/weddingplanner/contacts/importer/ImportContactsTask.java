/*
 * Runs the dialog's importSelected on a background thread while a non-cancelable progress dialog
 * covers the screen. Back on the UI thread, it dismisses the progress dialog, refreshes the
 * dialog's viewer and closes the import dialog.
 */
package com.caltelix.weddingplanner.contacts.importer;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class ImportContactsTask extends AsyncTask<Void, Void, Boolean> {

    ProgressDialog progressDialog;

    final ContactImportDialog importDialog;

    ImportContactsTask(ContactImportDialog importDialog){
        this.importDialog= importDialog;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(importDialog.getActivity());
        progressDialog.setMessage("Please wait...");
        // Because it is non-cancelable, the user cannot dismiss the progress dialog while the
        // import is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return importDialog.importSelected();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onImportFinished(result);
    }

    /**
     * The status is not examined, so refreshing and dismissing happen whatever importSelected
     * returned.
     */
    protected void onImportFinished(Boolean status) {
        if(progressDialog!=null)
        {
            progressDialog.dismiss();
        }

        importDialog.refreshViewer();
        importDialog.dismiss();

    }


}
