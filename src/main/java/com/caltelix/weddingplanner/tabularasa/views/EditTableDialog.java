/*
 * DialogFragment that edits a name and, when given one, a numeric table id. newInstance stores its
 * arguments in static fields, and onCreateDialog inflates the layout, fills it from those statics
 * and attaches save and cancel handlers. SaveClickListener reads the same statics and calls
 * isIdTaken before reporting to the TableSaveListener. Any open instance therefore uses the values
 * of the latest newInstance call.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.tabularasa.TabularasaActivity;

public class EditTableDialog extends DialogFragment {

	/**
	 * These statics are shared by every instance, and each newInstance call overwrites them.
	 */
	private static String title;
	static Context context;
	static TableSaveListener dialogListener;
	static int dataIndex;

	static String tableId;

	EditText nameField;
	EditText idField;

	private Button cancelButton;
	private Button saveButton;

	public EditTableDialog() {
		// Required empty public constructor
	}

	/**
	 * No arguments Bundle is set, so these values live only in the statics.
	 */
	public static EditTableDialog newInstance(Context contexts, int index, String name, String id,
                                              TableSaveListener listener) {
		EditTableDialog fragment = new EditTableDialog();
		context = contexts;
		dialogListener = listener;
		title = name;
		tableId = id;
		dataIndex = index;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        /** Creating the custom alert layout */
        Dialog dialog = new Dialog(getActivity());
        // requestFeature must precede setContentView, which is why the content is set last.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCancelable(true);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.common_edit_dialog, null);

		// bindViews must run first, because populateFields and bindListeners use the fields it
		// sets.
		bindViews(dialogView);
		populateFields();
		bindListeners();

		dialog.setContentView(dialogView);
		return dialog;
	}
	
	private void bindViews(View view) {
		nameField = (EditText) view.findViewById(R.id.txtData);
		idField = (EditText) view.findViewById(R.id.txtId);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		saveButton = (Button) view.findViewById(R.id.btnSave);
	}

	private void populateFields() {
		nameField.setText("" + title);
		nameField.setSelection(title.length());
		// Without an id, the id field is hidden and SaveClickListener skips its id checks.
		if (tableId == null) {
			idField.setVisibility(View.GONE);
		} else {
			idField.setText("" + tableId);
		}
	}

	private void bindListeners() {
		saveButton.setOnClickListener(new SaveClickListener(this));

		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Returns true when some schedule already has this index, unless id equals the dialog's own
	 * tableId, so keeping the current id is allowed. With tableId 5 and indexes 3, 5, 7, id 7 is
	 * taken while 5 and 9 are not. While scanning a non-empty schedules list, it also raises
	 * maxSeatIndex to id when id is larger.
	 */
	boolean isIdTaken(int id){
		boolean b=false;
		for (int i = 0; i < TabularasaActivity.schedules.size(); i++) {
			if(TabularasaActivity.maxSeatIndex<id){
				TabularasaActivity.maxSeatIndex=id;
			}
			Log.d("rvg", TabularasaActivity.schedules.get(i).getIndex() + " = " + id);
			if(TabularasaActivity.schedules.get(i).getIndex()==id){
				b=true;
				Log.d("rvg", "true....");
				break;
			}
		}
		if(id==Integer.parseInt(tableId)){
			b=false;
		}
		return b;
	}

	/**
	 * A null view falls back to the activity's decor view token.
	 */
	final void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v == null) {
			imm.hideSoftInputFromWindow(getActivity().getWindow()
					.getDecorView().getWindowToken(), 0);
		} else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

}
