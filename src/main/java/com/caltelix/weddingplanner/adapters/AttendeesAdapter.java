/*
 * Binds wedding attendees to list rows showing a photo, the full name, a "#" sequence number, a
 * table label, and area, flight, friend-of, hotel and meal texts. Every lookup reads
 * visibleAttendees, and getFilter hands out one lazily created filter bound to this adapter. Each
 * row keeps its looked-up views in a DetailHolder stored as the view tag.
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
import com.caltelix.weddingplanner.beans.AttendeeBean;
import com.caltelix.weddingplanner.beans.Contact2;

import java.util.ArrayList;

public class AttendeesAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    ArrayList allAttendees;
    ArrayList visibleAttendees;
    private BudgetItemFilter filter;
    private ImageLoader imageLoader;

    public AttendeesAdapter(Context context, int textViewResourceId, ArrayList item) {
        // The base adapter is given no list, so its own storage stays empty; getCount, getItem and
        // getView are overridden to read visibleAttendees instead.
        super(context, 0);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = new ImageLoader(context);
        this.allAttendees = item;
        // Both fields point at the same list object at first; replacing visibleAttendees changes
        // what the rows show without touching allAttendees.
        this.visibleAttendees = allAttendees;
    }

    @Override
    public int getCount() {
        return visibleAttendees.size();
    }

    public AttendeeBean getAttendee(int index) {
        return (AttendeeBean) visibleAttendees.get(index);
    }

    /**
     * Ids are only positions in the visible list, so they shift whenever that list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DetailHolder holder;
        if (convertView == null) {
            holder = new DetailHolder();
            convertView = inflater.inflate(R.layout.attendees_list_item, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.img_attendee);
            // Holder field names don't describe what they show; the view id decides, e.g. dateView
            // is the out-of-towner text and receives attendee.area.
            holder.dateView = (TextView) convertView.findViewById(R.id.txt_attendee_outoftowner);
            holder.paidView = (TextView) convertView.findViewById(R.id.txt_attendee_flight);
            holder.locationView = (TextView) convertView.findViewById(R.id.txt_attendee_friendof);
            holder.costView = (TextView) convertView.findViewById(R.id.txt_attendee_hotel);
            holder.statusView = (TextView) convertView.findViewById(R.id.txt_attendee_meal);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_attendee_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_attendee_rsvpid);
            holder.notesView = (TextView) convertView.findViewById(R.id.txt_attendee_table);

            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }

        AttendeeBean attendee = getAttendee(position);
        // The photo is tagged with the current contact id on every bind, so a reused row does not
        // keep the previous attendee's tag.
        holder.photo.setTag(String.valueOf(attendee.contactId));
        // Primary attendees get the fixed guest icon; other attendees have their picture loaded by
        // contact id, with gender passed to the loader.
        if (attendee.isPrimary) {
            holder.photo.setImageResource(R.drawable.guest_icon);
        } else {
            imageLoader.loadImage(String.valueOf(attendee.contactId),
                    this.getContext(),
                    holder.photo, attendee.gender);
        }
        holder.dateView.setText(attendee.area);
        holder.paidView.setText(attendee.flightName);
        holder.locationView.setText(attendee.friendOf);
        holder.costView.setText(attendee.hotelName);
        holder.statusView.setText(attendee.meal);

        holder.timeView.setText(formatContactName(attendee.contact, attendee.isPrimary));
        holder.titleView.setText("#" + String.valueOf(attendee.seqNo));
        // Table text appears only for a non-blank table name, e.g. tableNo 3 with name "Family"
        // gives "#3 - Family"; otherwise the view is cleared.
        holder.notesView.setText(attendee.tableName != null && !attendee.tableName.trim().equals("") ? "#" + String.valueOf(attendee.tableNo)
                + " - " + attendee.tableName : "");

        // A sequence number of 0 blanks the "#0" text set just above.
        if (attendee.seqNo == 0) {
            holder.titleView.setText("");
        }

        return convertView;
    }

    /**
     * Builds "first middle last", skipping a null or blank middle or last name, and appends "'s
     * Guest" when the flag is set (getView passes isPrimary): "Ann", " ", "Lee", true gives "Ann
     * Lee's Guest".
     */
    private String formatContactName(Contact2 contact, boolean isFriendOf) {
        String result = "";

        result += contact.firstName;
        result += (contact.middleName != null && !contact.middleName.trim().equals("") ? " " + contact.middleName : "");
        result += (contact.lastName != null && !contact.lastName.trim().equals("") ? " " + contact.lastName : "");
        result += isFriendOf ? "'s Guest" : "";
        return result;
    }

    @Override
    public Object getItem(int position) {
        return getAttendee(position);
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and reused afterwards.
        if (filter == null) {
            filter = new BudgetItemFilter(this);
        }
        return filter;
    }

}
