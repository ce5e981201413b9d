/*
 * Shows notebook entries as rows with subject, date and time, recycling rows through
 * NotebookViewHolder. items holds the full list and visibleItems the rows shown. NotebookFilter
 * replaces visibleItems with its matches, and every position-based method reads visibleItems.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.EventScheduleBean;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;

public class NotebookAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	ArrayList items;
	ArrayList visibleItems;
	private NotebookFilter filter;
	
	public NotebookAdapter(Context context, int resource, ArrayList notes) {
		// No items are given to the base ArrayAdapter; getCount and getItem are overridden to use
		// visibleItems.
		super(context, resource);
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = notes;
		// Both fields refer to the same list until a filter publishes results.
		this.visibleItems = items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		this.visibleItems = this.items;
	}

	public void updateItem(ArrayList items, int index, EventScheduleBean note) {
		this.items = items;
		// The note is written into the current visible list at index, so index is a visible-row
		// position. When no filter has run, that list is also items.
		this.visibleItems.set(index, note);
		this.notifyDataSetChanged();
	}
	
	public int getCount() {
		return visibleItems.size();
	}
	
	public Object getItem(int position) {
		return getNote(position);
	}
	
	public EventScheduleBean getNote(int position) {
		return (EventScheduleBean)visibleItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		NotebookViewHolder holder = null;
		
		// A new row stores its looked-up views in a holder as its tag, and a recycled row reuses
		// that holder.
		if (convertView == null) {
			holder = new NotebookViewHolder();
			
			row = inflater.inflate(R.layout.notebook_list_item, null);
			holder.subjectView = (TextView)row.findViewById(R.id.notebookItemSubject);
			holder.dateView = (TextView)row.findViewById(R.id.notebookItemDate);
			holder.timeView = (TextView)row.findViewById(R.id.notebookItemTime);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (NotebookViewHolder)row.getTag();
		}
		
		EventScheduleBean note = getNote(position);
		holder.subjectView.setText(note.getName());
		// The same timestamp is formatted twice, once with a date pattern and once with a time
		// pattern.
		holder.dateView.setText(DateUtils.formatMillis(note.getDate(), "dd-MMM-yyyy"));
		holder.timeView.setText(DateUtils.formatMillis(note.getDate(), "hh:mm aaa"));
		return row;
	}
	
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new NotebookFilter(this);
		}
		return filter;
	}
}
