/*
 * Reads and writes timeline rows, and looks up event rows, in the app's SQLite database reached
 * through AppUtils.database. Each loaded timeline becomes a TimelineEventBean that also carries
 * its event name, a formatted date label and the names of contacts linked to it under type 1
 * through SelectedContactsDao. Listing filters rows by category or by event, and optionally by
 * open or completed state, then groups them into sections in query order. Saving inserts when the
 * id is -1 and updates otherwise; the summary method counts open and completed rows per event and
 * for a whole category.
 */
package com.caltelix.weddingplanner.timeline;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.caltelix.weddingplanner.beans.BudgetSummaryBean;
import com.caltelix.weddingplanner.beans.TimelineEventBean;
import com.caltelix.weddingplanner.dialogs.SelectedContactsDao;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeLineDbProcess extends TimeLineDbBase {
	/**
	 * Supplies the contact names linked to each timeline as it is read.
	 */
	private SelectedContactsDao helper;
	public TimeLineDbProcess() {
		helper = new SelectedContactsDao();
	}
	/**
	 * Builds a WHERE clause from eventType and timelineFor, queries the timeline table and groups
	 * rows by section name; the LinkedHashMap keeps sections in first-seen order. The four fixed
	 * category names match shedule_category alone; any other eventType is looked up as an event
	 * name and matched together with type as the category. Example: eventType "Toast", whose event
	 * id is 3, with type "General" gives shedule_category='General' and event_id=3. getEventId
	 * returns -1 for an unknown name, so only rows with event_id -1 would match.
	 */
	public Map loadGroupedTimelines(String type, String eventType, String timelineFor) {
		String condition="";
		Log.e("", "parent:"+eventType);
		if(eventType.equals("Catholic"))
			condition += "shedule_category='Catholic'";
		else if(eventType.equals("Christian"))
			condition += "shedule_category='Christian'";
		else if(eventType.equals("Jewish"))
		    condition += "shedule_category='Jewish'";
		else if(eventType.equals("General"))
			condition += "shedule_category='General'";
		else
			// quotes are doubled so the value stays inside the SQL literal
		    condition += "shedule_category='"+String.valueOf(type).replace("'", "''")+"' and event_id=" + String.valueOf(getEventId(eventType));
		
		// Open and Completed add a state filter; any other value, By Time included, keeps rows in
		// both states.
		if(timelineFor!=null && timelineFor.trim().equals("")==false){			
		    if(timelineFor.equalsIgnoreCase("Open")){
			    condition += " and is_completed=0";
			}else if(timelineFor.equalsIgnoreCase("Completed")){
				condition += " and is_completed=1";
			}
		}
		
		// Only By Time orders by start_datetime; otherwise no ORDER BY is given.
		boolean byTime = timelineFor!=null && timelineFor.equals("By Time");
		
		
		SQLiteDatabase db = AppUtils.database.getWritableDatabase();
        Cursor rs = db.query("timeline", null, condition, null, null, null, byTime?"start_datetime":null);
        
        Map<String, List> events = new LinkedHashMap<String, List>();
        Log.e("", "count:"+rs.getCount());
        while( rs.moveToNext() ) {
        	TimelineEventBean tidItem = readTimelineItem(rs);
        	if(events.containsKey(tidItem.getSectionName())){
        		events.get(tidItem.getSectionName()).add(tidItem);
        	}else{
        		List timelines = new ArrayList<TimelineEventBean>();
        		timelines.add(tidItem);
        		events.put(tidItem.getSectionName(), timelines);
        	}
        }
        
        // The beans already hold all their values, so the cursor can be closed before returning.
        rs.close();
        
        return events;
    }
	/**
	 * Loads one timeline by id and returns null when no row matches.
	 */
	public TimelineEventBean loadTimelineItem(int timelineId) {
		String condition;
		SQLiteDatabase db;
		Cursor rs;
        TimelineEventBean tidItem =null;
        condition="id=" +  String.valueOf(timelineId);
		
		db = AppUtils.database.getWritableDatabase();
        rs = db.query("timeline", null, condition, null, null, null, null);
        
        if( rs.moveToFirst() ) {
        	tidItem = readTimelineItem(rs);
        }
        
        rs.close();
        
        return tidItem;
	}
	/**
	 * Maps the cursor's current row to a bean. Each call runs one more query for the event name
	 * and one contact lookup, so N rows cost N of each.
	 */
	private TimelineEventBean readTimelineItem(Cursor rs){
		int id=rs.getInt(rs.getColumnIndex("id"));
        int eventId=rs.getInt(rs.getColumnIndex("event_id"));
        long startDate=rs.getLong(rs.getColumnIndex("start_datetime"));
        long endDate=rs.getLong(rs.getColumnIndex("end_datetime"));
        String description=rs.getString(rs.getColumnIndex("description"));
        String comments=rs.getString(rs.getColumnIndex("comments"));
        String eventName=getEventName(eventId);
        String itemInfo=formatTimelineDate(startDate, eventName);
        String category=rs.getString(rs.getColumnIndex("shedule_category"));
        // Flags are stored as integers; any non-zero value reads as true.
        boolean notificationEnabled=rs.getInt(rs.getColumnIndex("is_notification_enabled"))!=0;
        boolean isCompleted=rs.getInt(rs.getColumnIndex("is_completed"))!=0;
		String contactNames = SelectedContactsDao.joinContactNames(helper.getSelectedContacts(id, 1));
		return new TimelineEventBean(id, eventId, eventName, startDate, endDate, description, isCompleted, contactNames, comments, itemInfo , category, notificationEnabled);
	}
    /**
     * Builds a timeline's display label. A date of 0 gives the event name alone; any other value
     * is formatted by DateUtils.formatMillis as dd-MMM-yyyy, followed by " : " and the name.
     * Callers here pass start_datetime.
     */
    public static String formatTimelineDate(long yyyymmdd, String eventName) {
    	if(yyyymmdd==0){
    		return "" + eventName;
    	}
		return DateUtils.formatMillis(yyyymmdd, "dd-MMM-yyyy") + " : " + eventName;
	}

	

	/**
	 * Looks up an event name by id and returns an empty string when no event matches.
	 */
	public String getEventName(int eventId) {
		String condition="id=" + String.valueOf(eventId);
		String cols[] = {"event_name"};
        SQLiteDatabase db = AppUtils.database.getWritableDatabase();
        
        Cursor rs = db.query("events", cols, condition, null, null, null, null);

        String name="";
        
        if( rs.moveToFirst() ) {
        	name=rs.getString(0);
        }
        
        rs.close();
        
        return name;
	}
	/**
	 * Looks up an event id by exact name, passing the name as a bound argument. Returns -1 when no
	 * row matches; if several rows share the name, the first row returned is used.
	 */
	public int getEventId(String eventName){
		String cols[] = {"id"};
        SQLiteDatabase db = AppUtils.database.getWritableDatabase();
        
        Cursor rs = db.query("events", cols, "event_name=?", new String[]{eventName}, null, null, null);

        int id=-1;
        
        if( rs.moveToFirst() ) {
        	id=rs.getInt(0);
        }
        
        rs.close();
        
        return id;
	}
	/**
	 * Loads every event as an EventItem. An empty date_time string becomes 0; any other value is
	 * parsed as milliseconds.
	 */
	public ArrayList getAllEvents(){
		ArrayList<EventItem> events = new ArrayList<EventItem>();
	    
	    String[] cols = {"id", "event_name", "date_time"};
	    SQLiteDatabase db = AppUtils.database.getWritableDatabase();
	    Cursor rs = db.query("events", cols, null, null, null, null, null);
	    while(rs.moveToNext()){
	    	int id = rs.getInt(0);
	    	String name = rs.getString(1);
	    	String dateStr = rs.getString(2);
	    	long datetime = dateStr.equals("")?0:Long.parseLong(dateStr);
	    	events.add(new EventItem(this, id,name,datetime));
	    }
	    
	    rs.close();
	    return events;
	}
	/**
	 * Uses the same mapping as getAllEvents for a single id and returns null when the id has no
	 * row.
	 */
	public EventItem getEvent(int eventId) {
		String condition = "id=" + String.valueOf(eventId);
		
		String[] cols = {"id", "event_name", "date_time"};
        SQLiteDatabase db = AppUtils.database.getWritableDatabase();
        
        Cursor rs = db.query("events", cols, condition, null, null, null, null);
        
        EventItem item = null;
        if( rs.moveToFirst() ) {
        	int id = rs.getInt(0);
        	String name = rs.getString(1);
        	String dateStr = rs.getString(2);
	    	long datetime = dateStr.equals("")?0:Long.parseLong(dateStr);
	    	item = new EventItem(this, id,name,datetime);
        }
        
        rs.close();
        return item;
	}
	
	/**
	 * Writes one timeline row from the given fields and returns its id. An id of -1 inserts and
	 * returns the new row id; any other id updates that row and returns it, or -1 when no row was
	 * updated.
	 */
	public int saveTimelineItem(int id, int eventId, long startDate, long endDate, String description, boolean isCompleted, String contacts, String comments, String category, boolean isNotificationEnabled) {
		ContentValues values = new ContentValues();
		
	   values.put("event_id", eventId);
	   values.put("description", description);
	   values.put("comments", comments);
	   values.put("start_datetime", startDate);
	   values.put("end_datetime", endDate);
	   values.put("shedule_category", category);
	   // ContentValues stores these booleans as 1 or 0, which matches the != 0 checks in
	   // readTimelineItem.
	   values.put("is_notification_enabled", isNotificationEnabled);
	   values.put("is_completed", isCompleted);
		
		
		if( id == -1 ) {
			// insert returns -1 on failure, and that -1 is what the caller receives.
			id = (int) AppUtils.database.getWritableDatabase().insert("timeline", null, values);
		}
		else {
			String condition = "id=" + String.valueOf(id);
			int res =  AppUtils.database.getWritableDatabase().update("timeline", values, condition, null);
			
			// Zero rows updated means no row had that id, which is reported as -1.
			if( res <= 0 ) 
				id = -1;
		}
		
		return id;
	}
	
	/**
	 * Deletes the timeline row and clears its contact selection under type 1. The deleted row
	 * count is only logged, and true is returned in every case.
	 */
	public boolean deleteTimelineItem(int id) {
		 String condition =  "id=" + String.valueOf(id);
		 
		 int rows = AppUtils.database.getWritableDatabase().delete("timeline", condition, null);
		 
		 SelectedContactsDao helper = new SelectedContactsDao();
	     helper.clearSelection(1, id);
	     Log.e("TimeLineDBProcess", "Deleted Rows:" + rows);
		 return true;
	}
	
	/**
	 * Changes only the completed flag and returns whether any row was updated.
	 */
	public boolean setCompleted(int id, boolean completed) {
		String condition =  "id=" + String.valueOf(id);
		
		ContentValues values = new ContentValues();
		values.put("is_completed", completed);
		
		int result = AppUtils.database.getWritableDatabase().update("timeline", values, condition, null);
	
		return result > 0;
	}
	
	/**
	 * Builds summary beans for one category. Each event gets four: its total, its open count, its
	 * completed count and a By Time entry; four more for the whole category follow. _all counts
	 * every timeline in the table, whatever its category, while count, _open and _closed cover
	 * only that category. Example: event 2 has 5 rows in the category, 3 open and 2 completed, in
	 * a table of 9 rows; it yields (event name, 5, 9), (Open, 3, 5), (Completed, 2, 5) and (By
	 * Time, 5, 9).
	 */
	public ArrayList getTimelineSummary(String category) {
		ArrayList<BudgetSummaryBean> summaryList = new ArrayList<BudgetSummaryBean>();
		// quotes are doubled so the value stays inside the SQL literal
		String escapedCategory = String.valueOf(category).replace("'", "''");
		String query = "select (select count(*) from timeline) as _all, event_id, count(*) as count, sum(case when is_completed=0 then 1 else 0 end) _open,sum(case when is_completed=1 then 1 else 0 end) _closed from timeline where shedule_category='"
				+ escapedCategory + "' group by event_id";
		Cursor rs = AppUtils.database.rawQuery(query);
		int eventId, count, _all, _open, _closed;
		String eventName;
		while (rs.moveToNext()) {
			
			eventId = rs.getInt(rs.getColumnIndex("event_id"));
			count = rs.getInt(rs.getColumnIndex("count"));
			_all = rs.getInt(rs.getColumnIndex("_all"));
			_open = rs.getInt(rs.getColumnIndex("_open"));
			_closed = rs.getInt(rs.getColumnIndex("_closed"));
			eventName = getEventName(eventId);
			BudgetSummaryBean parent = new BudgetSummaryBean(eventName, count, _all, true, eventName);
			BudgetSummaryBean openBean = new BudgetSummaryBean("Open", _open, count, false, eventName);
			BudgetSummaryBean closedBean = new BudgetSummaryBean("Completed", _closed, count, false, eventName);
			BudgetSummaryBean byTimeBean = new BudgetSummaryBean("By Time", count, _all, false, eventName);
			
			
				summaryList.add(parent);
				summaryList.add(openBean);
				summaryList.add(closedBean);
				summaryList.add(byTimeBean);	
			
		}

		rs.close();
		// Without GROUP BY, this aggregate returns a single row even when no timeline matches;
		// shedule_category is then null, so the passed category is used as the name.
		query = "select (select count(*) from timeline) as _all, shedule_category, count(*) as count, sum(case when is_completed=0 then 1 else 0 end) _open,sum(case when is_completed=1 then 1 else 0 end) _closed from timeline where shedule_category='"
				+ escapedCategory + "'";

		ArrayList<BudgetSummaryBean> categoryList = new ArrayList<BudgetSummaryBean>();
	
		rs = AppUtils.database.rawQuery(query);

		// Zero-valued defaults, used only when the cursor has no first row.
		BudgetSummaryBean parent = new BudgetSummaryBean(category, 0, 0, true,category);
			BudgetSummaryBean openBean = new BudgetSummaryBean("Open", 0, 0,
					false,category);
			BudgetSummaryBean closedBean = new BudgetSummaryBean("Completed", 0,
					0, false,category);
			BudgetSummaryBean byTimeBean = new BudgetSummaryBean("By Time", 0,
					0, false,category);
		
			if(rs.moveToFirst()) {
			
			
			String categoryName = rs.getString(rs.getColumnIndex("shedule_category"));
			count = rs.getInt(rs.getColumnIndex("count"));
			_all = rs.getInt(rs.getColumnIndex("_all"));
			_open = rs.getInt(rs.getColumnIndex("_open"));
			_closed = rs.getInt(rs.getColumnIndex("_closed"));
			if(categoryName==null || categoryName.equals(""))
				categoryName=category;
			parent = new BudgetSummaryBean(categoryName, count, _all, true,categoryName);
			openBean = new BudgetSummaryBean("Open", _open, count, false,categoryName);
			closedBean = new BudgetSummaryBean("Completed", _closed, count, false,categoryName);
			byTimeBean = new BudgetSummaryBean("By Time", count, _all, false,categoryName);
			
				
			}
		rs.close();
			categoryList.add(parent);
			categoryList.add(openBean);
			categoryList.add(closedBean);
			categoryList.add(byTimeBean);
		
			
			
		// Whole-category beans come after all the per-event beans.
		summaryList.addAll(categoryList);
	
		return summaryList;
	}
	/**
	 * Deletes either the open or the completed timelines of one category, or of one event when
	 * category is not one of the four fixed names (compared ignoring case). A filter of
	 * "completed", ignoring case and surrounding spaces, deletes completed rows; any other value
	 * deletes open rows. Example: "Jewish" with "Open" gives shedule_category='Jewish' and
	 * is_completed=0.
	 */
	public void deleteTimelines(String category,String filter) {
		String condition = "";
		if(category.equalsIgnoreCase("Catholic"))
			condition += "shedule_category='Catholic'";
		else if(category.equalsIgnoreCase("Jewish"))
		    condition += "shedule_category='Jewish'";
		else if(category.equalsIgnoreCase("Christian"))
			condition += "shedule_category='Christian'";
		else if(category.equalsIgnoreCase("General"))
			condition += "shedule_category='General'";
		
		boolean completed=filter.trim().equalsIgnoreCase("completed");
		if(condition.trim().equals("")==false){
			condition+= " and is_completed="+(completed?1:0);
		}else{
			// Here category is taken as an event name; an unknown name gives event_id=-1.
			condition += "event_id=" + String.valueOf(getEventId(category))+" and is_completed="+(completed?1:0);
		}
		Log.e("TimelineDbprocess", "timeline delete qry:"+condition);
		AppUtils.database.getWritableDatabase().delete("timeline", condition, null);
		
	}

	

	
}
