/*
 * Supplies ListView rows for a list of Contact2 objects, one row per position, each showing the
 * contact's full name. Row views are recycled, and their child views are cached in a
 * ContactViewHolder stored in each row's tag.
 */
package com.caltelix.weddingplanner.contactpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact2;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list: getView casts every element to Contact2, so an element of any other type fails
	 * when its row is drawn.
	 */
	private ArrayList contacts;

	public ContactAdapter(Context context, ArrayList contacts) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contacts = contacts;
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
		// The id is just the position, so an id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactViewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_list_item, null);
			viewholder = new ContactViewHolder(this);

			viewholder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_content_item);
			viewholder.contentText = (TextView) convertView
					.findViewById(R.id.txt_content);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ContactViewHolder) convertView.getTag();
		}

		Contact2 contact = (Contact2) contacts.get(position);
		// The suffix is added when the contact is a guest or has a negative id: "Ann" "Lee" with
		// id 5 and not a guest gives "Ann Lee"; the same contact with id -1 gives "Ann Lee's
		// Guest".
		String text = contact.firstName + " " + contact.lastName
				+ (!contact.isGuest && contact.id >= 0 ? "" : "'s Guest");

		viewholder.contentText.setText(text);
		return convertView;
	}
	

}
