/*
 * Shows each RsvpAttendees of one reply as a row with a name, a meal spinner and an attending
 * spinner. getView binds the row and attaches NameSelectListener and AttendingSelectListener.
 * Those listeners write choices back into the items and update the package-visible
 * selectedPositions and countListener. setEnabled and setAllAttending change state, then redraw
 * every row through notifyDataSetChanged.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.RsvpAttendees;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuestListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    /**
     * Meal names from AppUtils; the meal spinner's positions index this list.
     */
    ArrayList names;
    ArrayList attendingOptions;
    private boolean enabled = true;
    // positions of guests whose attending choice is not the first option
    ArrayList selectedPositions;
    CountChangeListener countListener;

    public GuestListAdapter(Context context, int textViewResourceId, List items, boolean enabled, CountChangeListener listener) {
        super(context, textViewResourceId, items);
        this.inflater = LayoutInflater.from(context);
        this.names = AppUtils.getMealNames();
        // Copied into a mutable list; AttendingSelectListener treats index 0 of the attending
        // array as not attending.
        this.attendingOptions = new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.attending)));
        this.enabled = enabled;
        this.selectedPositions = new ArrayList();
        this.countListener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public void setAllAttending(boolean value) {
        for (int i = 0; i < getCount(); i++) {
            RsvpAttendees item = (RsvpAttendees) getItem(i);
            // Sets every guest's attendee count to 1 when value is true, else to 0.
            item.setAttendeeCount(value ? 1 : 0);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuestViewHolder holder;
        if (convertView == null) {
            holder = new GuestViewHolder(this);
            convertView = inflater.inflate(R.layout.open_rsvp_view_contents, null);

            holder.attendingSpinner = (Spinner) convertView.findViewById(R.id.rsvp_spinner_attending);
            holder.nameView = (TextView) convertView.findViewById(R.id.listNamesRSVP);
            holder.nameSpinner = (Spinner) convertView.findViewById(R.id.rsvp_spinner);
            convertView.setTag(holder);
        } else {
            holder = (GuestViewHolder) convertView.getTag();
        }

        // A new meal adapter is built on each bind, so the spinner reflects the current names
        // list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, names);
        holder.nameSpinner.setAdapter(adapter);

        RsvpAttendees item = (RsvpAttendees) getItem(position);

        // Listeners are detached while a recycled row's spinners are moved to this position, and
        // new ones bound to this adapter are attached at the end.
        holder.attendingSpinner.setOnItemSelectedListener(null);
        holder.nameSpinner.setOnItemSelectedListener(null);

        // getRsvpId() serves as the attending spinner index here; any value above 0 marks the row
        // as selected.
        if (item.getRsvpId() > 0 && !selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        holder.attendingSpinner.setSelection(item.getRsvpId());
        // Both spinners carry the row position in their tag, and the select listeners read it to
        // find the item.
        holder.attendingSpinner.setTag(position);
        holder.nameSpinner.setTag(position);

        // Attending guests are shown in the possessive "'s Guest" form.
        holder.nameView.setText(item.isAttending() ? formatPossessiveName(item.getNames()) : formatName(item.getNames()));

        if (item.getMeal() != null) {
            // The stored meal is matched by text against the names list to find its spinner
            // position.
            int selectedValue = names.indexOf(item.getMeal());
            holder.nameSpinner.setSelection(selectedValue);
        } else {
            holder.nameSpinner.setSelection(0);
        }

        holder.attendingSpinner.setEnabled(enabled);
        holder.nameSpinner.setEnabled(enabled);
        holder.nameView.setEnabled(enabled);

        holder.nameSpinner.setOnItemSelectedListener(new NameSelectListener(this));
        holder.attendingSpinner.setOnItemSelectedListener(new AttendingSelectListener(this));

        return convertView;
    }

    /**
     * Joins names[0] and names[1], then names[3], or names[2] if names[3] is blank, so the array
     * needs at least four entries; {"A", "B", "C", "D"} gives "A B D", and with names[3] blank it
     * gives "A B C".
     */
    private String formatName(String[] names) {
        String result = "";
        if (names[0] != null && !names[0].trim().equals("")) {
            result += names[0] + " ";
        }
        if (names[1] != null && !names[1].trim().equals("")) {
            result += names[1] + " ";
        }
        if (names[3] != null && !names[3].trim().equals("")) {
            result += names[3];
        } else if (names[2] != null && !names[2].trim().equals("")) {
            result += names[2];
        }
        return result;
    }

    /**
     * Skips names[0] and adds a space before the last part, so {"A", "B", "C", ""} gives "B  C's
     * Guest " with two inner spaces and a trailing one.
     */
    private String formatPossessiveName(String[] names) {
        String result = "";
        if (names[1] != null && !names[1].trim().equals("")) {
            result += names[1] + " ";
        }
        if (names[3] != null && !names[3].trim().equals("")) {
            result += " " + names[3];
        } else if (names[2] != null && !names[2].trim().equals("")) {
            result += " " + names[2];
        }
        result += "'s Guest ";
        return result;
    }
}
