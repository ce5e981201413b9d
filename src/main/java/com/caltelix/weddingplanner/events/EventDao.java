/*
 * Reads event rows from the events table through AppUtils.database and maps each into a
 * ContactDetailBean holding id, name, date-time, address, contact, phone, fax, email, website and
 * comments. loadAll returns every row in query order, while loadById returns the first row with a
 * given id, or null when none matches. Both methods read the same columns by name and close their
 * cursor before returning.
 */
package com.caltelix.weddingplanner.events;

import android.database.Cursor;

import com.caltelix.weddingplanner.beans.ContactDetailBean;
import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;

public class EventDao {
	
	/**
	 * Public filter settings that default to "All".
	 */
	public String filterCategory="All";
	public String filterStatus="All";
	
	private String sql;
	public EventDao(){
		
	}
	
	public ArrayList loadAll(){
		
		sql = "SELECT * FROM events ";
		Cursor cursor = AppUtils.database.rawQuery(sql);
		
		ArrayList list = new ArrayList();
		
		// An empty table skips the loop and returns an empty list; the cursor is closed either
		// way.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				// Columns are looked up by name, so their order in the table does not matter, but
				// each named column must exist.
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex("event_name"));
				long dateTime=cursor.getLong(cursor.getColumnIndex("date_time"));
				String address=cursor.getString(cursor.getColumnIndex("address"));
				String contact=cursor.getString(cursor.getColumnIndex("contact"));
				String phone=cursor.getString(cursor.getColumnIndex("phone"));
				String fax=cursor.getString(cursor.getColumnIndex("fax"));
				String email=cursor.getString(cursor.getColumnIndex("email"));
				String website=cursor.getString(cursor.getColumnIndex("website"));
				String comments=cursor.getString(cursor.getColumnIndex("comments"));

				ContactDetailBean detailBean=new ContactDetailBean(id,name,dateTime,address,contact,phone,fax,email,website,comments);
				list.add(detailBean);
			}
			
			
		}
	   cursor.close();
		return list;
	}
	
	public ContactDetailBean loadById(int id){

		ContactDetailBean detailBean=null;

		// The id goes straight into the where clause; only the first matching row is read.
		String where="id="+id;
		Cursor cursor = AppUtils.database.getDatabase().query("events", null, where, null, null, null, null);
		
	// With no matching row detailBean stays null, so callers must handle a null result.
	if(cursor.moveToFirst()){
			
			int _id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("event_name"));
			long dateTime=cursor.getLong(cursor.getColumnIndex("date_time"));
			String address=cursor.getString(cursor.getColumnIndex("address"));
			String contact=cursor.getString(cursor.getColumnIndex("contact"));
			String phone=cursor.getString(cursor.getColumnIndex("phone"));
			String fax=cursor.getString(cursor.getColumnIndex("fax"));
			String email=cursor.getString(cursor.getColumnIndex("email"));
			String website=cursor.getString(cursor.getColumnIndex("website"));
			String comments=cursor.getString(cursor.getColumnIndex("comments"));
			
			detailBean=new ContactDetailBean(_id,name,dateTime,address,contact,phone,fax,email,website,comments);
		}
		cursor.close();

		return detailBean;
	}

}
