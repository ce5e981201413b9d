/*
 * Shows a fixed-size dialog listing every contact from the addcontact table with checkable rows,
 * and hands the chosen contacts to a SelectionListener. onCreateDialog binds views, loads the
 * contacts into a ContactListAdapter and then wires the item, save and cancel listeners, in that
 * order, since the adapter setup needs the DAO and Handler created in bindViews. Selection is
 * tracked twice, as list view checks and as row positions in selectedPositions, and the helper
 * listener classes read and update both through package-visible fields. Preselected contacts are
 * checked later by a delayed RestoreSelectionRunnable.
 */
package com.caltelix.weddingplanner.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;

public class ContactSelectDialogFragment extends DialogFragment {

	/**
	 * Static, so these outlive the fragment until the next newInstance call. The first overload
	 * clears any earlier preselection.
	 */
	private static Contact2[] preselected;
	static SelectionListener selectionListener;

	public static ContactSelectDialogFragment newInstance(
			SelectionListener listener, int category) {
		// Held statically and read by SaveClickListener when the user saves.
		selectionListener=listener;
		ContactSelectDialogFragment.preselected = null;
		ContactSelectDialogFragment f = new ContactSelectDialogFragment();
		Bundle args = new Bundle();
		args.putInt("category", category);
		f.setArguments(args);
		return f;
	}

	public static ContactSelectDialogFragment newInstance(
			SelectionListener listener, int category, Contact2[] preselected) {
		selectionListener=listener;
		ContactSelectDialogFragment.preselected = preselected;
		ContactSelectDialogFragment f = new ContactSelectDialogFragment();
		Bundle args = new Bundle();
		args.putInt("category", category);
		f.setArguments(args);
		return f;
	}

	/**
	 * Contacts in list order; each entry of selectedPositions is an index into this list.
	 */
	ArrayList contacts;
	/**
	 * Checked row positions as Integers, in the order they were added.
	 */
	ArrayList selectedPositions;

	private TextView countText;

	ListView contactList;

	private Button saveButton;
	private Button cancelButton;
	private SelectedContactsDao contactDao;

	private static Handler handler;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		dialog.getWindow().setGravity(Gravity.CENTER);
		
		dialog.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.select_contacts, null);

		bindViews(view);
		setupAdapter();
		setupListeners();

		// The content size is fixed at 500 by 600 dp as converted by AppUtils.dpToPx, regardless
		// of the WRAP_CONTENT window layout set above.
		int width = AppUtils.dpToPx(500, getActivity());
		int height = AppUtils.dpToPx(600, getActivity());
		

		
		dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
		return dialog;
	}

	private void bindViews(View view) {
		countText = (TextView) view.findViewById(R.id.txt_count);
		contactList = (ListView) view.findViewById(R.id.listview_contact);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		saveButton = (Button) view.findViewById(R.id.btnSave);
		// The DAO and Handler are created here, so setupAdapter must run after bindViews.
		contactDao=new SelectedContactsDao();
		handler=new Handler();
	}

	private void setupAdapter() {
		contacts = contactDao.getAllContacts();

		contactList.setAdapter(new ContactListAdapter(getActivity(), 0, contacts));
		// Starts empty, so the label first reads "0 selected" until restoreChecks adds the
		// preselected rows.
		selectedPositions = new ArrayList();
		updateCountLabel();
		
		// Restore the preselected checks once the list has been laid out
		handler.postDelayed(new RestoreSelectionRunnable(this), 100);
	}

	private void setupListeners() {
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}


	// Checks the rows of the preselected contacts and scrolls to the first one
	final void restoreChecks() {
		// With no preselection, as after the first newInstance overload, nothing is checked and
		// the list keeps its scroll position.
		if (preselected == null)
			return;
		
		int selected = 0;
		int firstSelection = 0;
		
		// For each contact row, scans the preselected array for a matching id; a match checks the
		// row, records its position and moves on to the next row.
		for (int i = 0; i < contacts.size(); i++) {

			for (int j = 0; j < preselected.length; j++) {
				if (((Contact2) contacts.get(i)).id == preselected[j].id) {
					contactList.setItemChecked(i, true);
					// Only the first match sets firstSelection, so the list scrolls there; with no
					// matches it stays 0.
					if(selected==0)
						firstSelection=i;
					selectedPositions.add(i);
					selected++;
					break;
				}
			}

			// Stops once as many matches as preselected entries are found. For example, with 3
			// preselected contacts at rows 2, 5 and 9, the loop ends after row 9.
			if (selected >= preselected.length)
				break;
		}
		
		contactList.setSelection(firstSelection);
		updateCountLabel();
	}

	final void updateCountLabel() {
		// Three checked rows, for example, show "3 selected".
		countText.setText(selectedPositions.size() + " selected");
	}
}
