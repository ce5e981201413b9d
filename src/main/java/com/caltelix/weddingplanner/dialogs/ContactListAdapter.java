/*
 * Builds each row of the contact selection list from a Contact2 item. Rows are reused through a
 * ContactViewHolder stored in the view tag, so findViewById runs only when a row is first
 * inflated. Each row's avatar is handed to an ImageLoader with the contact id and gender, and the
 * name is shown as first name, comma, last name.
 */
package com.caltelix.weddingplanner.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.imagecache.ImageLoader;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter {

	private ImageLoader avatarLoader;
	private LayoutInflater inflater;

	public ContactListAdapter(Context context, int rowResourceId, List items) {
		// The layout id passed in is ignored and 0 goes to the superclass, because getView
		// inflates its own row layout.
		super(context, 0, items);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		avatarLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ContactViewHolder();

			convertView = inflater.inflate(R.layout.select_contacts_list_item,
					null);

			viewHolder.photo = (ImageView) convertView
					.findViewById(R.id.img_contact);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.txt_contact);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
		}

		Contact2 contact = (Contact2) getItem(position);
		// Tags the image view with the same id string passed to the loader below; a recycled row's
		// tag is overwritten with the new contact's id.
		viewHolder.photo.setTag(String.valueOf(contact.id));
		avatarLoader.loadImage(String.valueOf(contact.id), getContext(), viewHolder.photo, contact.gender);
		viewHolder.nameView.setText(formatName(contact));

		return convertView;
	}

	private String formatName(Contact2 contact) {

		// For example, first name Anna and last name Berg give "Anna, Berg".
		return contact.firstName + ", " + contact.lastName;

	}

}
