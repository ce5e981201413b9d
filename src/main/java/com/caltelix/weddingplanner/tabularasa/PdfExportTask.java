/*
 * Exports the seating chart to PDF off the UI thread. onPreExecute shows a progress dialog that
 * cannot be cancelled, doInBackground saves seating and then creates the PDF through the activity,
 * and onPostExecute dismisses the dialog and reports the outcome. The file path from createSeatPdf
 * becomes the task's result.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.caltelix.weddingplanner.util.AppUtils;

class PdfExportTask extends AsyncTask
{

    final TabularasaActivity activity;
    ProgressDialog progressDialog;

    PdfExportTask(TabularasaActivity topLevel)
    {
        activity = topLevel;
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Creating pdf...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected String exportPdf(Void... args)
    {
        activity.persistSeating();
        return activity.createSeatPdf();
    }

    protected void showExportResult(String path)
    {
        progressDialog.dismiss();
        String info = "Export failed.";
        // A blank or whitespace-only path counts as failure.
        if(!path.trim().equals(""))
            info = (new StringBuilder()).append("Exported successfully! File saved in '").append(path).append("'").toString();
        AppUtils.showAlertWithTitle(activity, "", info);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return exportPdf();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showExportResult((String)obj);
    }
}
