/*
 * Shows a form that collects email, email confirmation, first and last name, with the names and a
 * read-only wedding date pre-filled from fragment arguments. newInstance stores the result
 * callback in a static field and packs the arguments; onCreateDialog builds the views, wires the
 * submit and cancel listeners and creates the client. Submitting validates fields in order,
 * stopping at the first alert, then starts SubscribeTask if a network is available. SubscribeTask
 * or CancelClickListener later dismisses the dialog and invokes the static callback.
 */
package com.caltelix.weddingplanner.subscription;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.DateUtils;
import com.caltelix.weddingplanner.util.NetworkUtils;
import com.caltelix.weddingplanner.util.AppUtils;

public class SubscribeDialog extends
		DialogFragment {

	// UI references.
	private EditText emailField;
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText dateField;
	private Button cancelButton;
	private Button submitButton;
	private EditText confirmEmailField;
	/**
	 * Static, so one callback is shared by every instance and each newInstance call replaces it;
	 * the cancel listener and SubscribeTask call it without a null check.
	 */
	static OnSubscribeResultListener listener;

	MailChimpClient mailChimp;

	private OnClickListener cancelListener = new CancelClickListener(this);
	private OnClickListener submitListener = new SubmitClickListener(this);

	/**
	 * The date and names travel in the argument bundle, but the listener is kept only in the
	 * static field.
	 */
	public static SubscribeDialog newInstance(final String fname,
			final String lname, long weddate, OnSubscribeResultListener listener) {
		SubscribeDialog.listener = listener;
		final SubscribeDialog frag = new SubscribeDialog();
		final Bundle args = new Bundle();
		args.putLong("wedding_date", weddate);
		args.putString("fname", fname);
		args.putString("lname", lname);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = new Dialog(getActivity());
		// Window features must be requested before content is set, which happens near the end of
		// this method.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow()
				.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// Starts with the keyboard hidden and resizes the window when it opens so the fields stay
		// reachable.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.mailchimp_form, null);

		// Set up the subscription form.
		emailField = (EditText) view.findViewById(R.id.txtEmailId);
		firstNameField = (EditText) view
				.findViewById(R.id.txtFirstName);
		lastNameField = (EditText) view
				.findViewById(R.id.txtLastName);
		dateField = (EditText) view
				.findViewById(R.id.txtDate);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		submitButton = (Button) view.findViewById(R.id.btnSubmit);
		confirmEmailField = (EditText) view.findViewById(R.id.txtConfirmEmailId);
		
		cancelButton.setOnClickListener(cancelListener);
		submitButton.setOnClickListener(submitListener);

		String fname = getArguments().getString("fname");
		String lname = getArguments().getString("lname");
		// Formatted with the dd-MMM-yyyy pattern only for display; submitForm sends the raw
		// millisecond value from the arguments.
		String weddingDate = DateUtils.formatMillis(getArguments()
				.getLong("wedding_date"), "dd-MMM-yyyy");

		firstNameField.setText(fname);
		lastNameField.setText(lname);
		dateField.setText(weddingDate);
		// Disabled so the date cannot be edited; its text is never read back.
		dateField.setEnabled(false);

		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Created here, so mailChimp stays null until the dialog is built; SubscribeTask reaches
		// the client through this field.
		mailChimp = new MailChimpClient(getActivity());

		return dialog;
	}

	final void submitForm() {
		// Validate the fields in order and stop at the first error.
		String email = emailField.getText().toString().trim();

		// Check for a valid email address.
		if (TextUtils.isEmpty(email)) {
			showError("Email address must be filled out. Please enter a valid Email address.");
		} else if (!AppUtils.isValidEmail(email)) {
			showError("Invalid email address. Please enter a valid Email address.");
		} else {
			String confirmemail = confirmEmailField.getText().toString().trim();

			if (TextUtils.isEmpty(confirmemail)) {
				showError("Please re-enter your email address to confirm.");
			}
			else if (!email.equalsIgnoreCase(confirmemail)) {
				showError("The email addresses you entered do not match.");
			} else {
				String firstName = firstNameField.getText().toString().trim();

				if (TextUtils.isEmpty(firstName)) {
					showError("Full Name must be filled out. Please enter your first name.");
				} else {
					String lastName = lastNameField.getText().toString().trim();

					if (TextUtils.isEmpty(lastName)) {
						showError("Full Name must be filled out. Please enter your last name.");
					} else {
						// Sent as a decimal string because every task parameter is a String;
						// SubscribeTask parses it back into a long.
						String weddingDate = String.valueOf(getArguments()
								.getLong("wedding_date"));

						String[] params = { email, firstName, lastName, weddingDate };
						// Kick off a background task to perform the subscription.

						if (NetworkUtils.isNetworkAvailable(getActivity())) {
							// Passes this dialog so the task can reach its client, hide the
							// keyboard and dismiss it when done.
							new SubscribeTask(this).execute(params);
						}else{
							AppUtils.showAlertWithTitle(getActivity(), "Internet not available", "Please check your internet status.");
						}
					}
				}
			}
		}
	}

	/**
	 * Validation alerts use an empty title, unlike the titled network alert in submitForm.
	 */
	private void showError(final String message) {
		String error = message;
		AppUtils.showAlertWithTitle(getActivity(), "", error);
	}


	/**
	 * Called by SubscribeTask after it dismisses this dialog, to report the outcome.
	 */
	final void showToast(final String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * The window token comes from the dialog's decor view, so this needs the dialog and its
	 * activity to exist; it runs before dismissal on cancel and when the task starts.
	 */
	final void hideKeyboard() {

		// code to hide keyboard
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getDialog().getWindow().getDecorView()
				.getWindowToken(), 0);
	}
}
