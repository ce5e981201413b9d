/*
 * Shows ContactDetailBean events as rows with a name, a date and a time, and supports text
 * filtering through EventFilter. It keeps two lists: allEvents, the source the filter searches,
 * and visibleEvents, the rows actually shown. Both start as the same list object. getCount,
 * getItem and getView all read visibleEvents instead of ArrayAdapter's own storage, which the
 * constructor leaves empty.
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
import com.caltelix.weddingplanner.beans.ContactDetailBean;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;

public class EventListAdapter extends ArrayAdapter
{
    private EventFilter filter;
    private LayoutInflater inflater;
    ArrayList allEvents;
    ArrayList visibleEvents;

    @Override
    public Object getItem(int position)
    {       
        return getEventAt(position);
    }

    public EventListAdapter(ArrayList list, Context context)
    {
        // No items go to the superclass, so the getCount and getItem overrides are what make rows
        // appear.
        super(context, 0);
        this.inflater= LayoutInflater.from(context);
        this.allEvents = list;
        this.visibleEvents = list;

    }
     /**
      * Swaps in a new source list and replaces one shown row. position indexes visibleEvents, so
      * after filtering it refers to the filtered row, not the source list.
      */
     public void replaceEvent(ArrayList contactDetails, int position, ContactDetailBean contactDetailBean)
	    {
    	  this.allEvents =contactDetails;
    	  visibleEvents.set(position,contactDetailBean);
    	  notifyDataSetChanged();
    	 
    }

    @Override
    public int getCount()
    {
        return visibleEvents.size();    
    }

    public ContactDetailBean getEventAt(int position)
    {
        return ((ContactDetailBean) visibleEvents.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are plain positions, so they change whenever filtering changes the visible list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EventViewHolder holder;

        if (convertView == null)
        {
            holder = new EventViewHolder(this);
            convertView = inflater.inflate(R.layout.events_list_fragment_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.event_list_item_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.events_list_item_date);
            holder.timeView=(TextView) convertView.findViewById(R.id.events_list_item_time);
            convertView.setTag(holder);
        }
        else
        {
            holder = (EventViewHolder) convertView.getTag();
        }

        ContactDetailBean event = getEventAt(position);
        holder.titleView.setText(event.getName());
        // A date of 0 marks an event with no date; both date and time then show dashes.
        if(event.getDate()==0){
        	 holder.dateView.setText("---");
        	 holder.timeView.setText("---");
        }else{
        // The same millisecond value is formatted twice, with a month-day-year pattern for the
        // date and a 12-hour clock pattern with an AM/PM marker for the time.
        holder.dateView.setText(DateUtils.formatMillis(event.getDate(),(String)"MM-dd-yyyy" ));
        holder.timeView.setText(DateUtils.formatMillis(event.getDate(),(String)"hh:mm aa" ));
        }
       
        return convertView;
    }

    @Override
    public Filter getFilter()
    {
    	// Created lazily on first request and then reused, so every filter call shares one
    	// EventFilter bound to this adapter.
    	if (filter == null)
            filter = new EventFilter(this);
    	return filter;
    	
    }

}
