/*
 * Renders Hotel items as rows showing the hotel number and name, a comma-joined list of attendee
 * names, and a remove button that appears only when the hotel has attendees. One
 * RemoveContactClickListener2 is shared by all rows. Each bind stores the row position in the
 * button's tag, and the listener reads it to fill the shared ContactPopup with that hotel's
 * attendees. Choices made in the popup flow back through HotelContactCallback to the
 * selectionListener, tagged with the hotel position. setSelectedPosition picks the highlighted
 * row; -1 highlights none.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.Hotel;
import com.caltelix.weddingplanner.contactpopup.ContactPopup;

import java.util.ArrayList;
import java.util.List;

public class HotelListAdapter2 extends ArrayAdapter {

	private LayoutInflater inflater;
	private int selectedPosition = -1;

	private View.OnClickListener clickListener = new RemoveContactClickListener2(this);
	ContactPopup removeDialog;
	ContactSelectionListener selectionListener;

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public HotelListAdapter2(Context context, int textViewResourceId, List objects, ContactSelectionListener selectionListener) {
		super(context, 0, objects);
		this.selectionListener = selectionListener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.removeDialog = new ContactPopup(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotelRowHolder holder;
		if (convertView == null) {
			holder = new HotelRowHolder();
			convertView = inflater.inflate(R.layout.hotels_list_item, null);
			holder.idText = (TextView) convertView.findViewById(R.id.txt_hotel_id);
			holder.namesText = (TextView) convertView.findViewById(R.id.txt_hotel_names);
			holder.removeButton = (TextView) convertView.findViewById(R.id.txtRemoveContact);
			// The listener is attached once per inflated row and tells rows apart only by the
			// position tag set on each bind.
			holder.removeButton.setOnClickListener(clickListener);

			convertView.setTag(holder);
		} else {
			holder = (HotelRowHolder) convertView.getTag();
		}

		Hotel hotel = (Hotel) getItem(position);
		
		String id = "#" + hotel.getHotelNo() + " - " + hotel.getName();
		holder.idText.setText(id);

		holder.removeButton.setTag(Integer.valueOf(position));
		if (hotel.getAttendees().size() > 0) {
			holder.removeButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the row layout does not
			// shift.
			holder.removeButton.setVisibility(View.INVISIBLE);
		}

		String ids_names = joinContactNames(hotel.getAttendees());
		if (ids_names.equals("")) {
			ids_names = "No Contacts";
		}
		holder.namesText.setText(ids_names);

		// Both branches set a background because a recycled row may still carry the highlight
		// colour.
		if (selectedPosition == position) {
			convertView.setBackgroundColor(0xFFABE2F6);
		} else {
			convertView.setBackgroundResource(R.drawable.list_item_selector_transparent);
		}

		return convertView;
	}

	/**
	 * Builds "First Last" for each contact, adds "'s Guest" for guests and puts ", " between
	 * entries. For example, Ann Lee plus a guest of Bo Ray gives "Ann Lee, Bo Ray's Guest", and an
	 * empty list gives "".
	 */
	private String joinContactNames(ArrayList<Contact2> contacts) {

		String names = "";
		for (int i = 0; i < contacts.size(); i++) {
			Contact2 contact = (Contact2) contacts.get(i);

			names += contact.firstName + " " + contact.lastName;

			names += contact.isGuest ? "'s Guest" : "";

			if (contacts.size() > 1 && i < contacts.size() - 1) {
				names += ", ";
			}
		}
		return names;
	}

}
