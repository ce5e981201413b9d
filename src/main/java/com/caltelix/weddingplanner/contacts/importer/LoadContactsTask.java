/*
 * Hides the import dialog behind a progress dialog while the dialog's loadContacts counts contacts
 * on a background thread. Afterwards it builds the list adapter and either shows the dialog again
 * or closes it with a "No contacts" alert.
 */
package com.caltelix.weddingplanner.contacts.importer;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.caltelix.weddingplanner.util.AppUtils;

class LoadContactsTask  extends AsyncTask<Void, Void, Integer> {

    ProgressDialog progressDialog;
    final ContactImportDialog importDialog;

    LoadContactsTask(ContactImportDialog importDialog){
        this.importDialog= importDialog;
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(importDialog.getActivity());
        progressDialog.show();
        // hide keeps the dialog instance alive, so showResult can show the same dialog again.
        importDialog.getDialog().hide();
    }

    @Override
    protected Integer doInBackground(Void... voids)
    {
        int contactCount=0;
        try
        {
            contactCount=importDialog.loadContacts();
        }
        catch (Exception e)
        {
            // Any exception leaves the count at 0, so a failed load ends the same way as an empty
            // one: dismissal and the alert.
            e.printStackTrace();
        }
        return contactCount;
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        showResult(result);
    }

    protected void showResult(Integer loadedContactsCount)
    {
        if(progressDialog!=null)
        {
            progressDialog.dismiss();
        }
        // setupAdapter and the dialogs need an activity, so they are skipped once the fragment is detached.
        if(importDialog.getActivity()==null)
        {
            return;
        }
        importDialog.setupAdapter();

        // For example, a count of 12 reshows the dialog, while 0 dismisses it and shows the alert.
        if(loadedContactsCount>0) {
            importDialog.getDialog().show();
        } else {
            importDialog.dismiss();
            AppUtils
                    .showAlertWithTitle(importDialog.getActivity(), "", "No contacts to import.");
        }

    }

}
