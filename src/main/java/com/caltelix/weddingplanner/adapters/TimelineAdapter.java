/*
 * Lists timeline events, each row showing an optional section header, start time, duration,
 * description, contacts and a completion check box. The adapter keeps two lists: allItems holds
 * every event and visibleItems the ones on screen. Both start as the same list, and TimelineFilter
 * replaces visibleItems after a search. Every check box shares one TimelineCheckListener, which
 * reads the row position from the box's tag, writes the change through timelineHelper and then
 * reports to the ToggleCallback.
 */
package com.caltelix.weddingplanner.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.TimelineEventBean;
import com.caltelix.weddingplanner.checklist.ToggleCallback;
import com.caltelix.weddingplanner.timeline.TimeLineDbProcess;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;

public class TimelineAdapter extends ArrayAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Told through onValueChanged(true) after a check box change has been stored.
	 */
	ToggleCallback checklist;
	
	private TimelineFilter filter;
	ArrayList allItems;
	/**
	 * Backs getCount, getItem and getView; it is either the same list as allItems or the filter's
	 * result.
	 */
	ArrayList visibleItems;
	TimeLineDbProcess timelineHelper;
	
	private CompoundButton.OnCheckedChangeListener checkListener = new TimelineCheckListener(this);
	
	public TimelineAdapter(Context context, int textViewResourceId, ArrayList items, ToggleCallback checklist) {
		// No list is passed to the base class; getCount and getItem are overridden to read
		// visibleItems instead, and textViewResourceId is not used.
		super(context, 0);
		
		this.checklist = checklist;
		this.inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.timelineHelper = new TimeLineDbProcess();
		
		this.allItems = items;
		this.visibleItems = allItems;
	}
	
	/**
	 * Drops any filter result so the new list is shown in full, then redraws.
	 */
	public void setItems(ArrayList items) {
		this.allItems = items;
		this.visibleItems = allItems;
		notifyDataSetChanged();
	}
	
	public ArrayList getItems() {
		return visibleItems;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TimelineHolder holder;
		
		if (convertView == null) {
			holder = new TimelineHolder();
			convertView = inflater.inflate(R.layout.timeline_list_item, null);
			
			holder.sectionView = (TextView)convertView.findViewById(R.id.txtSection);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.tl_ItemDescription);
			holder.timeView = (TextView)convertView.findViewById(R.id.tl_ItemTime);
			holder.durationView = (TextView)convertView.findViewById(R.id.tl_ItemDuration);
			holder.contactsView = (TextView)convertView.findViewById(R.id.tl_ItemContacts);
			holder.completedBox = (CheckBox)convertView.findViewById(R.id.chk_is_completed);
			
			holder.sectionView.setOnClickListener(null);
			holder.sectionView.setOnLongClickListener(null);
			
			convertView.setTag(holder);
        } 
		else {
        	holder = (TimelineHolder)convertView.getTag();
        }
				
		TimelineEventBean event = getEntry(position);
		
		if (event.isSectionRow()) {
			holder.sectionView.setText(event.getSectionName());
			holder.sectionView.setVisibility(View.VISIBLE);
		}
		else {
			holder.sectionView.setVisibility(View.GONE);
		}
	
		// A start time of 0 means no time is set, so both time and duration show "---".
		if (event.getStartTime() != 0l) {
			holder.timeView.setText(DateUtils.formatMillis(event.getStartTime(), "dd-MMM-yyyy  hh:mm aaa"));
			// Duration is split into hours and minutes: 135 minutes gives "2 hrs.  15 min.", 60
			// gives "1 hr.", 45 gives "45 min.", and 0 or less gives "---".
			int minutes = (int)DateUtils.minutesBetween(event.getStartTime(), event.getEndTime());
			String duration = "";
			if (minutes >= 60) {
				int hours = minutes / 60;
				minutes = minutes % 60;
				duration = hours + (hours > 1 ? " hrs." : " hr.");
				if (minutes > 0) {
					duration += "  " + minutes + " min.";
				}
			}
			else if (minutes > 0) {
				duration = minutes + " min.";
			}
			else {
				duration = "---";
			}
			holder.durationView.setText(duration);	
		}
		else {
			holder.timeView.setText("---");
			holder.durationView.setText("---");
		}
		
		// The description is struck through when the bean's isAllDay flag is set, and the flag is
		// cleared otherwise so a recycled row does not keep it.
		if (event.isAllDay()) {
			holder.descriptionView.setPaintFlags(holder.descriptionView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else {
			holder.descriptionView.setPaintFlags(holder.descriptionView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		// detach the listener while recycling so setChecked does not trigger an update
		holder.completedBox.setOnCheckedChangeListener(null);
		// The position stored in the tag is how the shared listener finds this row's event.
		holder.completedBox.setTag(Integer.valueOf(position));
		// The box mirrors the same isAllDay flag that drives the strike-through.
		holder.completedBox.setChecked(event.isAllDay());
		holder.completedBox.setOnCheckedChangeListener(checkListener);
				
		holder.descriptionView.setText(event.getDescription());
		holder.contactsView.setText(event.getContacts());
				
		return convertView;
	}
	
	@Override
	public int getCount() {
		return visibleItems.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}
	
	public TimelineEventBean getEntry(int position) {
		return (TimelineEventBean)visibleItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Filter getFilter() {
		// One filter is made on first request and then reused.
		if (filter == null) {
			filter = new TimelineFilter(this);
		}
		
		return filter;
	}
}
