/*
 * Dialog for adding a new vendor or editing an existing one; the argument vendor_id selects the
 * mode, with -1 meaning add. onCreateDialog inflates the form, binds the views, loads the category
 * spinner, fills the fields in edit mode and wires the buttons. Save validates the input, writes
 * it through VendorRepository, reports the resulting id and change type to the listener and then
 * dismisses. The category button opens an options dialog, and closing it reloads the spinner
 * through loadCategories.
 */
package com.caltelix.weddingplanner.vendors;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Vendor;
import static com.caltelix.weddingplanner.common.AppUtils.dpToPx;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.util.DashFormatWatcher;

import java.util.ArrayList;

public class AddVendorDialog extends DialogFragment {
	private Spinner categorySpinner;
	
	private EditText nameField;
	private EditText addressField;
	private EditText contactField;
	private EditText phoneField;
	private EditText faxField;
	private EditText emailField;
	private EditText websiteField;
	private EditText notesField;	
	
	private Button addCategoryButton;
	private Button saveButton;
	private Button cancelButton;	
	
	private VendorRepository repository;	
	/**
	 * Category names that back the spinner adapter; a spinner position is an index into this list.
	 */
	private ArrayList categories;	
	
	/**
	 * Static rather than stored in the arguments, so each createForAdd or createForEdit call
	 * replaces it, and whichever dialog saves reports to the latest callback.
	 */
	private static VendorChangeListener listener;	
	
	/**
	 * Stores the vendor id under vendor_id, where bindViews, populateFields and saveVendor read it
	 * back to choose edit behaviour.
	 */
	public static AddVendorDialog createForEdit(int vendorId, VendorChangeListener callback) {		
		listener = callback;
		
		AddVendorDialog dialog = new AddVendorDialog();
		Bundle args = new Bundle();
		args.putInt("vendor_id", vendorId);
		dialog.setArguments(args);			
		
		return dialog;
	}
	
	public static AddVendorDialog createForAdd(VendorChangeListener callback) {	
		listener = callback;
		
		AddVendorDialog dialog = new AddVendorDialog();	
		Bundle args = new Bundle();
		// -1 marks add mode: the title reads Add New, no fields are prefilled, and saveVendor
		// reports ChangeType.ADDED.
		args.putInt("vendor_id", -1);
		dialog.setArguments(args);
		
		return dialog;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		// requestFeature has to run before the dialog gets content, which is why it comes before
		// setContentView below.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Keeps the keyboard hidden when the dialog opens and resizes the window when the keyboard
		// appears, so the form isn't covered.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.add_new_vendor, null);
					
		// Order matters: bindViews creates the repository and fills the spinner, which
		// populateFields then uses for getVendor and for setSelection.
		bindViews(rootView);							
		populateFields();		
		setupListeners();		

		// The width is 850 dp, converted by dpToPx. The height follows the content.
		int width = dpToPx(850, getActivity());
		dialog.setContentView(rootView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));		
		
		return dialog;
	}
	
	private void bindViews(View view) {
		categorySpinner = (Spinner) view.findViewById(R.id.newVendorSpinCategory);
		
		addCategoryButton = (Button) view.findViewById(R.id.btnAddVendor);
		saveButton = (Button) view.findViewById(R.id.btnSave);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		nameField = (EditText) view.findViewById(R.id.newVendorET);
		addressField = (EditText) view.findViewById(R.id.newVendorAddressET);
		contactField = (EditText) view.findViewById(R.id.newVendorContactET);
		phoneField = (EditText) view.findViewById(R.id.newVendorPhoneET);
		faxField = (EditText) view.findViewById(R.id.newVendorFaxET);
		emailField = (EditText) view.findViewById(R.id.newVendorEmailET);
		websiteField = (EditText) view.findViewById(R.id.newVendorWebsiteET);
		notesField = (EditText) view.findViewById(R.id.newVendorNotesET);
		
		// Only the phone field gets dash formatting; the fax field is left as typed.
		phoneField.addTextChangedListener(new DashFormatWatcher(phoneField));
		
		int vendorId = getArguments().getInt("vendor_id");		
		TextView titleView = (TextView)view.findViewById(R.id.txtVendorTitle);		
		titleView.setText( vendorId == -1 ? "Add New" : "Edit");		
		
		repository = new VendorRepository();

		loadCategories();
	}
	
	private void populateFields() {		
		int vendorId = getArguments().getInt("vendor_id");
		Vendor vendor = null;
		
		if(vendorId != -1)
			vendor = repository.getVendor(vendorId);				
		
		if(vendor != null) {
			// Picks the spinner row whose entry in categories equals the vendor's category, since
			// that list backs the adapter.
			categorySpinner.setSelection(categories.indexOf(vendor.getCategory()));		
			nameField.setText(vendor.getName());
			// Moves the cursor to the end of the prefilled name instead of its start.
			nameField.setSelection(nameField.getText().length());
			addressField.setText(vendor.getAddress());
			contactField.setText(vendor.getContact());
			phoneField.setText(vendor.getPhone());	
			faxField.setText(vendor.getFax());
			emailField.setText(vendor.getEmail());
			websiteField.setText(vendor.getWebsite());
			notesField.setText(vendor.getNotes());			
		}		
	}
	
	private void setupListeners() {
		addCategoryButton.setOnClickListener(new OptionsClickListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));	
	}	
	
	/**
	 * Package-visible so OptionsCallback can call it after the options dialog closes; each call
	 * rereads the names and installs a new adapter.
	 */
	final void loadCategories() {		
		categories = AppUtils.getVendorListNames();		
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, categories);
		categorySpinner.setAdapter(adapter);
	}	
	
	/**
	 * Checks run in a fixed order: category, then name, then email, then website. The first
	 * failure shows an alert and leaves the dialog open with its input. Email and website are
	 * checked only when non-blank, so an empty email passes. Only when every check passes is the
	 * vendor saved, the listener told and the dialog dismissed. For example, a name of three
	 * spaces trims to empty and triggers the vendor name alert.
	 */
	final void saveVendor() {		
		String name = nameField.getText().toString().trim();		
		// getSelectedItem is null when the spinner has no categories, and that case falls into the
		// category alert below.
		String tempCategory = (String)categorySpinner.getSelectedItem();
		tempCategory = tempCategory == null ? null : tempCategory.toString().trim();
		
		if(tempCategory == null || tempCategory.trim().equals("")) {
			AppUtils.showAlertWithTitle(getActivity(), "", "Please add category.");
		} else if(name.equals("")) {
			AppUtils.showAlertWithTitle(getActivity(), "", "Please enter vendor name.");
		} else {					
			String address = addressField.getText().toString().trim();
			String email = emailField.getText().toString().trim();					
			
			if(!email.equals("") && !AppUtils.isValidEmail(email)) {
				AppUtils.showAlertWithTitle(getActivity(), "", "Please enter valid email.");
			} else {
				String website = websiteField.getText().toString().trim();						
				
				if(!website.equals("") && !AppUtils.isValidUrl(website)) {
					AppUtils.showAlertWithTitle(getActivity(), "", "Please enter valid website address.");
				} else {
					String contact = contactField.getText().toString().trim();
					String phoneNo = phoneField.getText().toString().trim();
					String faxNo = faxField.getText().toString().trim();
					String notes = notesField.getText().toString().trim();
					
					// The id given here is -1; the real target id is passed separately to
					// saveVendor below.
					Vendor vendor = new Vendor(-1, tempCategory, name, address, contact, phoneNo, faxNo, email, website, notes);
					int vendorId = getArguments().getInt("vendor_id");					
					
					if(vendorId == -1) {
						// In add mode the id returned by the repository is reported as ADDED; in
						// edit mode the returned value is reported as EDITED. Both are skipped
						// when no listener was set.
						int newVendorId = repository.saveVendor(-1, vendor);
						if(listener != null)
							listener.onVendorSaved(newVendorId, ChangeType.ADDED);						
					} else {
						int changeId = repository.saveVendor(vendorId, vendor);
						if(listener != null)
							listener.onVendorSaved(changeId, ChangeType.EDITED);
					}	
					
					// Reached only after a successful save; every failed check above returns with
					// the dialog still showing.
					dismiss();
				}						
			}
		}
	}
}
