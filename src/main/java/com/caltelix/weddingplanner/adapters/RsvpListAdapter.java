/*
 * Lists RSVP invitations as rows showing a mail icon with a "Received" label, the RSVP id, the
 * list type's label, the invited names and a reply count. Like AttendeesAdapter, it reads rows
 * from visibleItems, which starts as the same list as items, and lazily creates one ItemFilter2
 * for getFilter. Row views are reused through an ItemHolder kept in the view tag.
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
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.RsvpList;

import java.util.ArrayList;

public class RsvpListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    ArrayList items;
    ArrayList visibleItems;
    private ItemFilter2 filter;


    public RsvpListAdapter(Context context, int textViewResourceId, ArrayList item) {
        // No items go to the base adapter; the overridden getCount and getItem serve visibleItems
        // instead.
        super(context, textViewResourceId);
        this.inflater = LayoutInflater.from(context);
        this.items = item;
        this.visibleItems = this.items;
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    public RsvpList getRsvp(int index) {
        return (RsvpList) visibleItems.get(index);
    }

    /**
     * Ids are positions in the visible list and shift when that list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder(this);
            convertView = inflater.inflate(R.layout.rsvp_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.rsvp_received_image);
            // Holder names don't match their content; e.g. dateView is rsvp_reply_counts and gets
            // the reply count.
            holder.dateView = (TextView) convertView.findViewById(R.id.rsvp_reply_counts);
            holder.nameView = (TextView) convertView.findViewById(R.id.rsvp_received_text);
            holder.priceView = (TextView) convertView.findViewById(R.id.rsvp_id_type);
            holder.detailView = (TextView) convertView.findViewById(R.id.rsvp_invitations);
            holder.statusView = (TextView) convertView.findViewById(R.id.rsvp_id_text);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        RsvpList rsvp = getRsvp(position);
        // Received replies show the open-mail icon and "Received", others the closed icon and
        // empty text, so a reused row is reset either way.
        if (rsvp.isReceived()) {
            holder.icon.setImageResource(R.drawable.mail_open);
            holder.nameView.setText("Received");
        } else {
            holder.icon.setImageResource(R.drawable.mail_closed);
            holder.nameView.setText("");
        }
        holder.statusView.setText(String.valueOf(rsvp.getRsvpId()));
        holder.priceView.setText(rsvp.getListType().getLabel());
        holder.detailView.setText(formatNames(rsvp.getContacts()));
        holder.dateView.setText(formatReplyCount(rsvp));

        return convertView;
    }

    /**
     * A received reply shows the attending count over the invited contacts, e.g. "3 / 4";
     * otherwise it shows "No reply / 4".
     */
    private String formatReplyCount(RsvpList list) {
        String result = "";
        if (list.isReceived()) {
            result = String.valueOf(list.getAttendingCount()) + " / " + list.getContacts().length;
        } else {
            result = "No reply" + " / " + list.getContacts().length;
        }
        return result;
    }

    // The first contact is shown as "last, first"; the others as "first last"
    private String formatNames(Contact2[] contacts) {
        String result = "";

        // Two contacts are joined with " and ", three or more with " & " between each, and an
        // empty array gives ""; e.g. Ann Lee followed by Bo Kim marked as a guest gives "Lee, Ann
        // and Bo Kim's Guest".
        int endPosition = contacts.length - 1;

        for (int x = 0; x < contacts.length; x++) {
            Contact2 contact = contacts[x];
            // Null names become empty strings and surrounding spaces are trimmed, so a missing
            // last name also drops the comma.
            String firstName = contact.firstName == null ? "" : contact.firstName.trim();
            String lastName = contact.lastName == null ? "" : contact.lastName.trim();
            String display = "";

            if (x == 0) {
                display = (lastName.isEmpty() ? "" : lastName + ", ") + firstName;
            } else {
                display = firstName + (lastName.isEmpty() ? "" : " " + lastName);
            }

            if (contact.isGuest) {
                display += "'s Guest";
            }

            result += display + (x == endPosition ? "" : (contacts.length > 2 ? " & " : " and "));
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        return getRsvp(position);
    }

    @Override
    public Filter getFilter() {
        // Created once on the first request and reused afterwards.
        if (filter == null) {
            filter = new ItemFilter2(this);
        }
        return filter;
    }
}
