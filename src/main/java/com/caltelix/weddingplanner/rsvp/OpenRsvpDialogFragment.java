/*
 * Shows one rsvp in a full-screen dialog and lets the user mark it received and edit each guest's
 * attendance and meal. newInstance stores the rsvp and change listener in static fields, and
 * onCreateDialog builds the window, then binds views, fills them and attaches listeners in that
 * order. Checkbox, count and save callbacks come back through package-private methods. On save,
 * attendees are written or the rsvp is cleared, the change listener is notified and the dialog
 * closes.
 */
package com.caltelix.weddingplanner.rsvp;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.CountChangeListener;
import com.caltelix.weddingplanner.adapters.GuestListAdapter;
import com.caltelix.weddingplanner.beans.RsvpList;
import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;

/**
 * The Class OpenRsvpDialogFragment shows and edits the details of an rsvp.
 */
public class OpenRsvpDialogFragment extends DialogFragment {

	private TextView title;
	private TextView attendingText;
	private ListView mealList;

	private CheckBox receivedCheckBox;

	/**
	 * Static, so the values set by newInstance are shared by every instance; a dialog reads
	 * whichever rsvp and listener were stored last.
	 */
	private static RsvpList        rsvp;
	private RsvpDataProcessor dataProcessor;
	private ArrayList attendees;
	private Button                        saveButton;
	private Button                        cancelButton;
	private static OnRsvpChangedListener changeListener;
	/**
	 * Handed to the meals adapter so that selection changes it reports rewrite the attending text.
	 */
	private CountChangeListener attendeeListener = new com.caltelix.weddingplanner.rsvp.AttendeeCountListener(this);
	GuestListAdapter mealsAdapter;


	public static OpenRsvpDialogFragment newInstance(RsvpList list, OnRsvpChangedListener listener) {
		rsvp          = list;
		changeListener = listener;

		OpenRsvpDialogFragment f = new OpenRsvpDialogFragment();
		Bundle                 b = new Bundle();
		// The arguments bundle stays empty; the rsvp and listener reach the dialog only through
		// the static fields.
		f.setArguments(b);

		return f;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog openRsvpDialog = new Dialog(getActivity());
		openRsvpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		openRsvpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		openRsvpDialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Not cancelable, so back and outside touches do not close it; only the save and cancel
		// buttons dismiss it.
		openRsvpDialog.setCancelable(false);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.open_rsvp, null);

		// Views and the processor must exist before populateDialog fills them, and listeners are
		// attached last so that setChecked during filling does not trigger ReceivedCheckListener.
		bindViews(view);
		populateDialog();
		bindListeners();

		int width = AppUtils.dpToPx(800, getActivity());
		openRsvpDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));


		return openRsvpDialog;
	}


	/**
	 * binds views
	 */
	private void bindViews(View view) {

		title                 = (TextView) view.findViewById(R.id.open_rsvp_sub_title);
		attendingText         = (TextView) view.findViewById(R.id.numberOfAttendees);
		receivedCheckBox      = (CheckBox) view.findViewById(R.id.open_rsvp_checkbox);
		mealList              = (ListView) view.findViewById(R.id.open_rsvp_listView);
		saveButton            = (Button) view.findViewById(R.id.open_rsvp_save_Btn);
		cancelButton          = (Button) view.findViewById(R.id.open_rsvp_cancel_Btn);
		mealList.setItemsCanFocus(false);
		mealList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

		// Created here because populateDialog, which runs next, loads attendees through it.
		dataProcessor = new RsvpDataProcessor();

	}


	/**
	 * populates dialog with details
	 */
	private void populateDialog() {

		// With no rsvp the views stay blank and attendees and mealsAdapter remain null.
		if (rsvp != null) {
			title.setText("RSVP ID # " + rsvp.getRsvpId());

			receivedCheckBox.setChecked(rsvp.isReceived());
			updateReceivedIcon(rsvp.isReceived());
			attendees = dataProcessor.loadAttendees(rsvp.getRsvpId());

			mealsAdapter = new GuestListAdapter(getActivity(), android.R.id.text1, attendees, rsvp.isReceived(), attendeeListener);
			mealList.setAdapter(mealsAdapter);


			// Starts from the stored count of rows with attending above zero, not from the
			// adapter's selection.
			updateAttendingCount(rsvp.getAttendingCount());


		}
	}

	/**
	 * updates the received icon of the title
	 * 
	 * @param value whether the rsvp is received
	 */
	void updateReceivedIcon(boolean value) {
		title.setCompoundDrawablesWithIntrinsicBounds(value ? R.drawable.rsvp_received : R.drawable.rsvp_not_received, 0, 0, 0);
	}


	/**
	 * bind listeners to views
	 */
	private void bindListeners() {

		receivedCheckBox.setOnCheckedChangeListener(new com.caltelix.weddingplanner.rsvp.ReceivedCheckListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

	}


	/**
	 * updates number of guests attending and total number of people
	 */
	void updateAttendingCount(int count) {
		// For example, count 2 with five attendees gives "2 of 5 attending."; attendees must
		// already be loaded.
		attendingText.setText(new StringBuilder(String.valueOf(count)).append(" of ")
				.append(attendees.size()).append(" attending.").toString());			
	}


	/**
	 * sets all guests in the list as attending or not when received state changes
	 */
	final void onReceivedChanged(boolean value) {
		mealsAdapter.setAllAttending(value);			

	}

	/**
	 * save the rsvp details
	 */
	final void saveRsvp() {

		// Checked rewrites all meal rows and marks the rsvp received; unchecked deletes meal and
		// attendee rows and marks it not received.
		if(receivedCheckBox.isChecked()){
			dataProcessor.saveAttendees(attendees, rsvp.getRsvpId());
		}else{
			RsvpDataProcessor.clearRsvp(rsvp.getRsvpId(), true);
		}

		// The listener is optional, so a dialog opened with null still saves and closes.
		if (changeListener != null)
			changeListener.onRsvpChanged(rsvp.getRsvpId());

		dismiss();

	}
}
