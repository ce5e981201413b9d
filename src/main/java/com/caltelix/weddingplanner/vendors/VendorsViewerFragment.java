/*
 * Shows the details of one vendor, loaded by id from VendorRepository, or a placeholder when no
 * vendor is found. On start it shows the vendor in the list fragment's first row. Icon buttons for
 * address, email and website appear only when their field has text. Edit opens AddVendorDialog
 * with a listener that updates this fragment, and delete is handled by DeleteButtonClickListener.
 */
package com.caltelix.weddingplanner.vendors;

import android.app.Fragment;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Vendor;

public class VendorsViewerFragment extends Fragment {
	private TextView nameView;
	private TextView categoryView;
	private TextView contactView;
	private TextView phoneView;
	private TextView faxView;
	private TextView notesView;
	private RelativeLayout contentView;

	private ImageButton addressMapButton;
	private ImageButton websiteButton;
	private ImageButton emailButton;

	private Button editButton;
	private Button deleteButton;

	private TextView emptyView;

	/**
	 * These three views are package-visible, unlike the other views.
	 */
	TextView addressView;
	TextView websiteView;
	TextView emailView;

	VendorRepository repository;

	/**
	 * Holds the last vendor id passed to showVendor, not a list position.
	 */
	int position = 1;

	/**
	 * Passed to AddVendorDialog on edit, where it becomes the dialog's static callback.
	 */
	private VendorChangeListener changeHandler = new VendorsViewerUpdateListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.vendors_viewer_fragment, null);
		bindViews(view);
		setupButtons();

		return view;
	}

	private void bindViews(View view) {
		nameView = (TextView) view.findViewById(R.id.vendor_name_heading);
		categoryView = (TextView) view.findViewById(R.id.vendorCategory);
		addressView = (TextView) view.findViewById(R.id.vendorAddress);
		contactView = (TextView) view.findViewById(R.id.vendorContact);
		phoneView = (TextView) view.findViewById(R.id.vendorPhone);
		faxView = (TextView) view.findViewById(R.id.vendorFax);
		emailView = (TextView) view.findViewById(R.id.vendorEmail);
		websiteView = (TextView) view.findViewById(R.id.vendorWebsite);
		notesView = (TextView) view.findViewById(R.id.vendorNote);

		addressMapButton = (ImageButton) view.findViewById(R.id.vendorAddressMapIcon);
		websiteButton = (ImageButton) view.findViewById(R.id.vendorWebsiteIcon);
		emailButton = (ImageButton) view.findViewById(R.id.vendorEmailIcon);

		editButton = (Button) view.findViewById(R.id.vendor_EditBtn);
		deleteButton = (Button) view.findViewById(R.id.vendor_deleteBtn);

		emptyView = (TextView) view.findViewById(R.id.txtEmptyView);
		contentView = (RelativeLayout) view.findViewById(R.id.mainView);
		// Lets long notes scroll inside their text view.
		notesView.setMovementMethod(new ScrollingMovementMethod());

		repository = new VendorRepository();
	}	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		VendorsListFragment listFragment = (VendorsListFragment)getFragmentManager().findFragmentById(R.id.vendors_list_fragment);		
		// Needs the list fragment's adapter to exist already; with an empty list this yields -1,
		// which goes to showVendor unchanged.
		position = listFragment.getVendorId(0);
		showVendor(position);
	}	

	private void setupButtons() {
		addressMapButton.setOnClickListener(new MapLocationClickListener(this));
		emailButton.setOnClickListener(new ViewerPrimaryClickListener(this));
		websiteButton.setOnClickListener(new ViewerSecondaryClickListener(this));
		editButton.setOnClickListener(new EditVendorClickListener(this));
		deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
	}

	/**
	 * Records the id, then either blanks the fields and shows the placeholder or fills every
	 * field. Button visibility is then decided from the text now displayed, so a blank or
	 * whitespace-only address, email or website hides its button. INVISIBLE keeps the button's
	 * space in the layout.
	 */
	public void showVendor(int vendorId) {
		position = vendorId;		
		Vendor vendor = repository.getVendor(vendorId);		

		if (vendor == null) {
			nameView.setText("");
			categoryView.setText("");
			addressView.setText("");
			contactView.setText("");
			phoneView.setText("");
			faxView.setText("");
			emailView.setText("");
			websiteView.setText("");
			setEmptyState(true);
		} else {
			setEmptyState(false);
			nameView.setText(vendor.getName());
			categoryView.setText(vendor.getCategory());
			addressView.setText(vendor.getAddress());
			contactView.setText(vendor.getContact());
			phoneView.setText(vendor.getPhone());
			faxView.setText(vendor.getFax());
			emailView.setText(vendor.getEmail());
			websiteView.setText(vendor.getWebsite());
			notesView.setText(vendor.getNotes());
		}

		addressMapButton.setVisibility(addressView.getText().toString().trim().equals("") ? View.INVISIBLE : View.VISIBLE);			
		emailButton.setVisibility(emailView.getText().toString().trim().equals("") ? View.INVISIBLE : View.VISIBLE);			
		websiteButton.setVisibility(websiteView.getText().toString().trim().equals("") ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Acts only when the requested state differs from what emptyView shows, so repeated calls with
	 * the same state change nothing. The placeholder text is set when switching to empty.
	 */
	private void setEmptyState(boolean isEmpty) {		
		if(isEmpty && emptyView.getVisibility() != TextView.VISIBLE) {		
			emptyView.setVisibility(TextView.VISIBLE);
			contentView.setVisibility(RelativeLayout.INVISIBLE);
			emptyView.setText("Add/Select Vendor");
		} else if(!isEmpty && emptyView.getVisibility() == TextView.VISIBLE) {	
			emptyView.setVisibility(TextView.GONE);
			contentView.setVisibility(RelativeLayout.VISIBLE);
		}
	}

	/**
	 * The dialog is shown through this fragment's manager under its own tag, and changeHandler
	 * receives the EDITED result.
	 */
	final void openEditDialog(int vendorId) {
		AddVendorDialog.createForEdit(vendorId, changeHandler).show(getFragmentManager(), "add_vendor_dialog");
	}
}
