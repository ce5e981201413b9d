/*
 * Lists Flight items as hotel rows that show "#number - name", the attendees' names and a remove
 * link. Each bind stores the row position in the remove link's tag. RemoveContactClickListener
 * reads that position, loads the item's attendees into the adapter's single ContactPopup and opens
 * it. A ContactSelectionCallback then reports the position and the chosen contacts to listener.
 * selectedPosition picks one row for a highlight color.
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
import com.caltelix.weddingplanner.beans.Flight;
import com.caltelix.weddingplanner.contactpopup.ContactPopup;

import java.util.ArrayList;
import java.util.List;

public class HotelListAdapter extends ArrayAdapter
{
	 /**
	  * -1 means no row is highlighted.
	  */
	 private int selectedPosition = -1;
    private LayoutInflater inflater;
    private View.OnClickListener removeClickListener;
ContactsChangeListener listener;
ContactPopup contactPicker;
    public HotelListAdapter(Context context, int resource, List items, ContactsChangeListener changeListener)
    {
        // Resource 0 is passed because getView inflates hotels_list_item itself.
        super(context, 0, items);
        this.removeClickListener = new RemoveContactClickListener(this);
        this.listener=changeListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One popup per adapter, reused for every row's remove link.
        contactPicker=new ContactPopup(context);
    }
    public void setSelectedPosition(int position) {
		this.selectedPosition=position;
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HotelViewHolder holder;

        if (convertView == null)
        {
            holder = new HotelViewHolder();
            convertView = inflater.inflate(R.layout.hotels_list_item, null);
            holder.hotelIdView = (TextView) convertView.findViewById(R.id.txt_hotel_id);
            holder.hotelNamesView = (TextView) convertView.findViewById(R.id.txt_hotel_names);
            holder.removeView = (TextView) convertView.findViewById(R.id.txtRemoveContact);
            // The click listener is attached once per inflated view; which row it acts on comes
            // from the tag that is reset on every bind.
            holder.removeView.setOnClickListener(removeClickListener);

            convertView.setTag(holder);
        }
        else
        {
            holder = ((HotelViewHolder) convertView.getTag());
        }

        Flight hotel = ((Flight) getItem(position));
        String idDisplay = "#" + hotel.getFlightNo() + " - " + hotel.getFlightName();
        holder.hotelIdView.setText(idDisplay);
        holder.removeView.setTag(Integer.valueOf(position));
      // INVISIBLE hides the remove link when there are no attendees but keeps its space in the
      // layout.
      if (hotel.getAttendees().size()>0) {
    	  
    	  holder.removeView.setVisibility(View.VISIBLE);
      }
      else{
    	   holder.removeView.setVisibility(View.INVISIBLE);
      }

        String contacts = joinContactNames(hotel.getAttendees());

        // An empty joined string means no attendees and shows "No Contacts".
        holder.hotelNamesView.setText(contacts.equals("") ? "No Contacts" : contacts);
       
		// Both branches set a background so a recycled view loses an earlier highlight. The
		// highlight is a fixed packed color int.
		if (selectedPosition ==position) {
             convertView.setBackgroundColor(-5512458); 
         } else {
        	 
             convertView.setBackgroundResource(R.drawable.list_item_selector_transparent);
         }
		

        return convertView;
    }
    /**
     * Joins attendee names with ", " between items only. For example, Ann Lee marked as a guest
     * plus Bo Kim gives "Ann Lee's Guest, Bo Kim", and an empty list gives "".
     */
    private String joinContactNames(ArrayList contacts) {
        String result = "";
        for (int i = 0; i < contacts.size(); i++) {
            Contact2 contact = ((Contact2)contacts.get(i));

            result += (contact.firstName + " " + contact.lastName
    				+ (contact.isGuest? "'s Guest" : ""));

            if (contacts.size() > 1 && i < contacts.size()-1)
                result += ", ";
        }
        return result;
    }
}
