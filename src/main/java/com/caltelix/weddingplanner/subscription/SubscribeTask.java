/*
 * Runs the subscription off the UI thread. It checks membership first and subscribes only when the
 * email is not already subscribed, mapping the outcome to 0 (already subscribed), 1 (added) or 2
 * (failed). A non-cancelable progress dialog covers the work. On completion, the progress dialog
 * and the form are dismissed, a toast shows the outcome, and the static listener receives false
 * only for code 2.
 */
package com.caltelix.weddingplanner.subscription;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SubscribeTask extends AsyncTask<String, Void, Integer> {
	final SubscribeDialog dialog;

	ProgressDialog progressDialog;

	SubscribeTask(SubscribeDialog dialog) {
		this.dialog = dialog;
	}

	protected void onPreExecute() {
		// hide the keyboard
		dialog.hideKeyboard();

		progressDialog = new ProgressDialog(dialog.getActivity());
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
		progressDialog.setCancelable(false);
	}

	@Override
	protected Integer doInBackground(String... params) {

		String email = params[0];
		String firstName = params[1];
		String lastName = params[2];
		String weddingDate = params[3];

		int result = 0;
		// result 0 = already subscribed, 1 = successfully subscribed , 2 =
		// error in subscribing
		if (dialog.mailChimp.isSubscribed(email)) {
			result = 0;
		} else {
			// If the date string fails to parse, the subscription goes ahead with 0 instead of
			// stopping.
			long wedDate = 0l;

			try {
				wedDate = Long.valueOf(weddingDate);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (dialog.mailChimp.subscribe(email, firstName, lastName, wedDate)) {
				result = 1;
			} else {
				result = 2;
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {

		showResult(result);
	}

	protected void showResult(Integer result) {
		// stopping progress dialog
		progressDialog.dismiss();
		// Code 0 keeps success true, so an address that was already subscribed counts as a
		// success.
		boolean success = true;

		String message = "";

		if (result == 1) {
			message = "Registered successfully!";
		} else if (result == 0) {
			message = "You are already Registered";
		} else if (result == 2) {
			message = "Registration failed. Please chech your internet connection and try again.";
			success = false;
		}

		dialog.dismiss();
		dialog.showToast(message);
		SubscribeDialog.listener.onSubscribeResult(success);
	}

}
