/*
 * Shows Contact3 items as checkbox rows and tracks which positions the user has ticked. Each bind
 * first detaches the checkbox listener, then sets the box from the contact's confirmed flag, then
 * attaches a new ContactCheckListener for that position. That listener updates the public
 * selectedPositions list and the confirmed flag. refresh asks the attached list to redraw.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact3;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {

	public ArrayList contacts = new ArrayList();
	public ArrayList selectedPositions = new ArrayList();

	private Context context;
	private LayoutInflater inflater;

	/**
	 * The contacts list is kept by reference, so the caller and the adapter share one list and its
	 * Contact3 objects.
	 */
	public ContactListAdapter(ArrayList contacts, Context context, ContentResolver cr) {
		this.contacts = contacts;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are row positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ContactViewHolder2 holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.contacts_list_checkbox, null);

			holder = new ContactViewHolder2(this);
			holder.contactImage = (ImageView) convertView.findViewById(R.id.contactImage);			
			holder.nameText = (TextView) convertView.findViewById(R.id.contactnameText);
			holder.emailText = (TextView) convertView.findViewById(R.id.contactEmailText);
			holder.addressText = (TextView) convertView.findViewById(R.id.contactAddressText);
			holder.phoneText = (TextView)convertView.findViewById(R.id.phoneNumberText);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxID);
			convertView.setTag(R.id.checkBoxID, holder.checkBox);
			convertView.setTag(holder);
			
		} else {
			holder = (ContactViewHolder2) convertView.getTag();
		}

		Contact3 contact = (Contact3) contacts.get(position);

		Uri photoUri = contact.getPhoto();
		// A photo URI whose path is empty counts as no photo and shows the default image.
		if (photoUri != null && ! photoUri.getPath().equals("")){
			holder.contactImage.setImageURI(contact.getPhoto());
		} else {
			holder.contactImage.setImageResource(R.drawable.default_contact);
		}
		
		// The listener is cleared before setChecked so that setting a recycled box to this
		// contact's state does not fire the previous row's listener and change another position's
		// selection.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(contact.isConfirmed());			

		// Null name, lastName and nickname fields are blanked on the stored contact itself before
		// the name line is built.
		if (contact.getName() == null)
			((Contact3) contacts.get(position)).name = "";

		if (contact.getLastName() == null)
			((Contact3) contacts.get(position)).lastName = "";

		if (contact.getNickname() == null)
			((Contact3) contacts.get(position)).nickname = "";

		// The parts are joined with single spaces, so an empty nickname leaves a trailing space,
		// as in "Ann Lee ".
		holder.nameText.setText(contact.getName() + " " + contact.getLastName() + " " + contact.getNickname());

		// Each missing detail shows "---" in place of an empty field.
		if (contact.getEmail() != null)
			holder.emailText.setText(contact.getEmail());
		else
			holder.emailText.setText("---");
		if (contact.getFullAddress() != null)
			holder.addressText.setText(contact.getFullAddress());
		else
			holder.addressText.setText("---");
		if (contact.getWebsite() != null)
			holder.phoneText.setText(contact.getWebsite());
		else
			holder.phoneText.setText("---");
		
		// A fresh listener is made on every bind so that it captures this row's current position.
		holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(this, position));
						
		return convertView;
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}
}
