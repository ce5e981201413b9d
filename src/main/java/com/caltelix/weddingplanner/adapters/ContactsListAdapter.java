/*
 * Shows Contact rows with a name, email, phone, one-line address, avatar and an invite button.
 * getCount, getItem and getContact all read visibleItems, so a position always refers to the
 * visible list; at first that is the same list object as items. getView reuses recycled rows
 * through a ContactViewHolder and sets every field on every bind, so no state carries over from an
 * earlier contact. The invite button stores its row position as its tag, which InviteClickListener
 * turns back into a contact through getContact.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.imagecache.ImageLoader;
import com.caltelix.weddingplanner.beans.Contact;

import java.util.ArrayList;

public class ContactsListAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	ArrayList items;
	ArrayList visibleItems;
	private Context context;
	private ContactListFilter filter;
	private View.OnClickListener inviteClickListener = new InviteClickListener(this);

	public ArrayList getVisibleItems() {
		return visibleItems;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public Object getItem(int position) {

		return getContact(position);
	}

	public ContactsListAdapter(Context context, int textViewResourceId,
			ArrayList list) {
		// No list is handed to ArrayAdapter, so its own storage stays empty; the count and items
		// come from the overrides below.
		super(context, 0);
		this.context = context;
		this.items = list;
		// Both fields start as the same list object; getFilter's filter can point visibleItems at
		// a subset.
		this.visibleItems = this.items;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return visibleItems.size();
	}

	public Contact getContact(int position) {
		return (Contact) visibleItems.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ContactViewHolder holder;
		if (convertView == null) {
			
			// A new row is inflated only when there is nothing to recycle; its views are looked up
			// once and kept in the holder tag.
			vi = inflater.inflate(R.layout.contacts_list, null);
			holder = new ContactViewHolder(this);
			holder.titleView = (TextView) vi
					.findViewById(R.id.contactlistnameText);
			holder.valueView = (TextView) vi
					.findViewById(R.id.contactlistEmailText);
			holder.countView = (TextView) vi
					.findViewById(R.id.contactlistaddressText);
			holder.subtitleView = (TextView) vi
					.findViewById(R.id.contactlistNumberText);
			holder.avatarView = (ImageView) vi
					.findViewById(R.id.contactlistImage);
			holder.dividerView = (TextView) vi
					.findViewById(R.id.txtInvite);
			// The listener is attached only when the row is created, so the position it uses must
			// come from the tag refreshed on each bind.
			holder.dividerView.setOnClickListener(inviteClickListener);
			vi.setTag(holder);
		} else {
			holder = (ContactViewHolder)convertView.getTag();
		}

		Contact contact = (Contact) visibleItems.get(position);

		// Make sure the name parts have no null values
		if (contact.getFirstName() == null) {
			// The null name parts are replaced on the Contact itself, so the concatenation below
			// never shows "null"; e.g. "Ann", null, "Lee" becomes "Ann  Lee" with two spaces.
			contact.setFirstName("");
		}
		if (contact.getMiddleName() == null) {
			contact.setMiddleName("");
		}
		if (contact.getLastName() == null) {
			contact.setLastName("");
		}
		holder.titleView.setText(contact.getFirstName() + " " + contact.getMiddleName()
					+ " " + contact.getLastName());

		// Reset on every bind because recycled rows keep their old tag.
		holder.dividerView.setTag(position);
		// Show the email, or a placeholder when there is none

		if (contact.getEmail() != null) {
			holder.valueView.setText(contact.getEmail());
		} else {

			holder.valueView.setText("---");
		}

		if (contact.getPhone() != null) {
			holder.subtitleView.setText(contact.getPhone());
		} else {

			holder.subtitleView.setText("---");
		}

		String address = formatAddress(contact);
		if (!address.equalsIgnoreCase("")) {
			holder.countView.setText(address);
		} else {

			holder.countView.setText("---");
		}
		holder.avatarView.setTag(Integer.toString(contact.getId()));
		imageLoader.loadImage(Integer.toString(contact.getId()), context,
				holder.avatarView, contact.getGender());
		
		// Both branches set visibility so a recycled row does not keep the previous contact's
		// state.
		if (contact.isInviteHidden()) {
			holder.dividerView.setVisibility(View.INVISIBLE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
		if (contact.isAddedToInvitation()) {			
			
			// The else branch restores the background, color, text and enabled state, since a
			// recycled row may come from a contact already added.
			holder.dividerView.setBackgroundResource(0);
			holder.dividerView.setText("Added to invitation");
			holder.dividerView.setTextColor(0xffa3a3a3);
			holder.dividerView.setEnabled(false);
		} else {
			holder.dividerView.setBackgroundResource(R.drawable.invite_btn_selector);
			holder.dividerView.setTextColor(0xff404040);
			holder.dividerView.setText("Invite");
			holder.dividerView.setEnabled(true);
		}

		return vi;
	}

	/**
	 * A helper method which formats the address to contain all address fields.
	 * The fields which are null or blank are not added to the address string
	 * 
	 * @param contact2 the contact whose address is formatted
	 * @return the comma separated address, or an empty string
	 */
	private String formatAddress(Contact contact2) {
		String address = "";

		if (contact2.getAddressLine1() != null && !contact2.getAddressLine1().trim().equals("")) {
			address += contact2.getAddressLine1();
		}

		if (contact2.getAddressLine2() != null && !contact2.getAddressLine2().trim().equals("")) {
			address += address.trim().equals("") ? "" : ", ";
			address += contact2.getAddressLine2();
		}

		if (contact2.getAddressLine3() != null && !contact2.getAddressLine3().trim().equals("")) {
			address += address.trim().equals("") ? "" : ", ";
			address += contact2.getAddressLine3();
		}

		if (contact2.getAddressLine4() != null && !contact2.getAddressLine4().trim().equals("")) {
			address += address.trim().equals("") ? "" : ", ";
			address += contact2.getAddressLine4();
		}

		if (contact2.getAddressLine5() != null && !contact2.getAddressLine5().trim().equals("")) {
			address += address.trim().equals("") ? "" : ", ";
			address += contact2.getAddressLine5();
		}

		// Empty when every line is null or blank; getView then shows "---".
		return address;

	}

	@Override
	public Filter getFilter() {

		// Created on first request and then reused for later calls.
		if (filter == null) {
			filter = new ContactListFilter(this);
		}

		return filter;
	}

	public void clearImageCache() {
		imageLoader.clearCache();

	}
	
}
