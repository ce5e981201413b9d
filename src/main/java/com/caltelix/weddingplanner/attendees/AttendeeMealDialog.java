/*
 * Shows one attendee's name with an attending choice and a meal choice, and writes both back to
 * the attendee store on save. newInstance puts the attendee id in the fragment arguments and keeps
 * the callback in a field. onCreateDialog then builds the window and calls bindViews,
 * populateFields and bindListeners in that order, because filling the fields needs the views, the
 * meal list and the store that bindViews sets up. The save button reaches saveMeal through
 * SaveClickListener, which stores the spinner choices, closes the dialog and then calls the
 * callback if one is held.
 */
package com.caltelix.weddingplanner.attendees;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.ArrayList;

public class AttendeeMealDialog extends DialogFragment{
	
	private Button saveButton, cancelButton;
	
	private TextView attendeeNameText;
	
	private Spinner attendingSpinner, mealSpinner;
	
	private AttendeesDao mealStore;
	
	/**
	 * Meal names used both as the meal spinner's items and to turn a stored meal name into a
	 * spinner position.
	 */
	private ArrayList meals;
	
	/**
	 * Held per dialog; it is lost when the dialog is recreated, and saveMeal then notifies no one.
	 */
	private OnMealSavedListener listener;
	
	/**
	 * The id is read back from the arguments under this same key in populateFields and saveMeal.
	 */
	public static AttendeeMealDialog newInstance(int attendeeId, OnMealSavedListener callback){
		AttendeeMealDialog mealDialog = new AttendeeMealDialog();
		mealDialog.listener = callback;
		Bundle args = new Bundle();
		args.putInt("attnd_meal_id", attendeeId);
		mealDialog.setArguments(args);
		return mealDialog;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.edit_attendee_meal, null);
		bindViews(view);
		populateFields();
		bindListeners();
		
		int width = com.caltelix.weddingplanner.common.AppUtils.dpToPx(550, getActivity());
		dialog.setContentView(view, new ViewGroup.LayoutParams(width, WindowManager.LayoutParams.MATCH_PARENT));
		
		return dialog;
	}
	
	private void bindViews(View view){
		attendeeNameText = (TextView)view.findViewById(R.id.edit_attendee_name);
	    attendingSpinner = (Spinner) view.findViewById(R.id.spinner_attending);
	    mealSpinner = (Spinner) view.findViewById(R.id.spinner_meal);
		
		cancelButton = (Button)view.findViewById(R.id.btnCancel);
		saveButton = (Button)view.findViewById(R.id.btnSave);
		
		meals = AppUtils.getMealNames();
		mealStore = new AttendeesDao(); 
	}
	
	private void populateFields(){
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, 
        		android.R.id.text1, meals);
		mealSpinner.setAdapter(adapter);
		
		int attendeeId = getArguments().getInt("attnd_meal_id");
		AttendeeMealBean meal = mealStore.getAttendeeMeal(attendeeId);
		
		attendeeNameText.setText(formatAttendeeName(meal.names, meal.isGuest));
		// The stored attending value is used directly as a spinner position, and saveMeal writes
		// the chosen position back, so both sides use the same numbering.
		attendingSpinner.setSelection(meal.isAttending);
		mealSpinner.setSelection(meals.indexOf(meal.meal));
	}
	
	/** Joins the non-empty name parts with spaces, appending "'s Guest" for guests. */
	private String formatAttendeeName(String[] names, boolean isGuest)
	{
		String name = "";
	    // Example: parts {"Ann", "", "Lee"} skip the blank part and give "Ann Lee", and as a guest
	    // "Ann Lee's Guest"; an empty array gives an empty string even for a guest, since the loop
	    // never runs.
	    for (int i = 0; i < names.length; i++) {
	        if (names[i] != null && !names[i].trim().equals("")) {
	            name += names[i] + (i == names.length - 1 ? "" : " ");
	        }
	        if (i == names.length - 1 && isGuest)
	        {
	        	name += "'s Guest";
	        }
	    }
	    return name;
	}
	
	private void bindListeners(){
		saveButton.setOnClickListener(new SaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	final void saveMeal()
	{
		int attendeeId = getArguments().getInt("attnd_meal_id");
		int attending = attendingSpinner.getSelectedItemPosition();
		String meal = (String)mealSpinner.getSelectedItem();
		mealStore.updateMealAttendance(attendeeId, attending, meal);
		// The store is updated before the callback runs, so a listener that reloads reads the new
		// values.
		dismiss();
		if (listener != null) {
			listener.onSaved();
		}
	}
}
