/*
 * Runs SQL against the check_list table through the database held by the common AppUtils. Each
 * TaskFilter becomes a selection string; CURRENT_TASK uses a subquery on the time_frame table that
 * compares it with currentDayIndex. Each row is read into a CheckListBean by readItem.
 * loadByFilter groups the beans by time frame in time_frame_id order, and saveItem, setCompleted
 * and deleteItem write rows by id.
 */
package com.caltelix.weddingplanner.checklist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.caltelix.weddingplanner.beans.CheckListBean;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes rows of the check_list table through the shared database held by AppUtils.
 */
public class CheckListProcess extends BaseLoader
{
	/**
	 * Days from now to the wedding date. It stays 0 when the no-argument constructor is used, so
	 * CURRENT_TASK then matches the time frame covering day 0.
	 */
	private int currentDayIndex = 0;

	public CheckListProcess(Context context)
	{
		WeddingInfoPrefs prefs = new WeddingInfoPrefs(context);
		long weddingDate = prefs.getWeddingDate();
		// Computed once; a changed wedding date needs a new instance.
		currentDayIndex = toDayIndex(weddingDate);
	}

	public CheckListProcess()
	{
	}

	/* Number of days between now and the given date */
	private int toDayIndex(long dateMillis)
	{
		long days = DateUtils.daysBetween(System.currentTimeMillis(), dateMillis);
		// The long day count is narrowed to int.
		return (int) days;
	}

	/* Loads the tasks matching the filter, grouped by time frame */
	public Map loadByFilter(TaskFilter filter)
	{
		// LinkedHashMap keeps the groups in the order they first appear, which follows the
		// time_frame_id sort.
		Map tasks = new LinkedHashMap();
		String filterString = null;

		// A null filter, or one not listed here, leaves the selection null, so every row is
		// returned.
		if (filter == TaskFilter.COMPLETED_TASK)
			filterString = "is_completed=1";
		else if (filter == TaskFilter.OPEN_TASK)
			filterString = "is_completed is null OR is_completed=0";
		else if (filter == TaskFilter.CURRENT_TASK)
		{
			// Matches time frames whose _from.._to range covers the day index. For example, index
			// 45 matches a frame with _from 30 and _to 60 but not one with _from 61.
			String subQuery = "select duration_text from time_frame where _from <= " + currentDayIndex + " and _to >= " + currentDayIndex;
			filterString = "time_frame in (" + subQuery + ")";
		}

		Cursor cursor = AppUtils.database.getDatabase().query("check_list", null, filterString, null, null, null, "time_frame_id");

		while (cursor.moveToNext())
		{
			CheckListBean item = readItem(cursor);

			// Items are grouped under their trimmed time frame text, each group in a list.
			if (tasks.containsKey(item.getTimeFrame()))
			{
				ArrayList tempList = (ArrayList) tasks.get(item.getTimeFrame());
				tempList.add(item);
			} else
			{
				ArrayList itemList = new ArrayList();
				itemList.add(item);

				tasks.put(item.getTimeFrame(), itemList);
			}
		}

		cursor.close();

		return tasks;
	}

	public CheckListBean getItemById(int id, TaskFilter filter)
	{
		CheckListBean item = null;
		String filterString = "id=" + id;

		// Conditions are appended to the id match with "and". OPEN_TASK here matches only
		// is_completed=0, while loadByFilter also accepts null.
		if (filter == TaskFilter.COMPLETED_TASK)
			filterString += " and is_completed=" + 1;
		else if (filter == TaskFilter.OPEN_TASK)
			filterString += " and is_completed=" + 0;
		else if (filter == TaskFilter.CURRENT_TASK)
		{
			String subQuery = "select duration_text from time_frame where _from <= " + currentDayIndex + " and _to >= " + currentDayIndex;
			filterString += " and time_frame in (" + subQuery + ")";
		}

		Cursor cursor = AppUtils.database.getDatabase().query("check_list", null, filterString, null, null, null, null);

		// Only the first matching row is read; with no match the method returns null.
		if (cursor.moveToFirst())
		{
			item = readItem(cursor);
		}

		cursor.close();

		return item;
	}

	private CheckListBean readItem(Cursor cursor)
	{
		CheckListBean item;
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String task = cursor.getString(cursor.getColumnIndex("task"));
		// Trimmed so the value matches the spinner entries and the grouping keys.
		String timeFrame = cursor.getString(cursor.getColumnIndex("time_frame")).trim();
		// Any value other than 1 reads as not completed.
		boolean isCompleted = cursor.getInt(cursor.getColumnIndex("is_completed")) == 1;
		String dueDate = cursor.getString(cursor.getColumnIndex("due_date"));
		// due_date is read as text; a null or empty value becomes 0, meaning no due date.
		long dueDateMillis = Long.valueOf(dueDate == null || dueDate.equals("") ? "0" : dueDate);
		long dueTime= cursor.getLong(cursor.getColumnIndex("notification_time"));
		String details = cursor.getString(cursor.getColumnIndex("description"));

		item = new CheckListBean(id, task, timeFrame, dueDateMillis,dueTime, isCompleted, details);

		return item;
	}

	public int saveItem(int id, String task, String timeFrame, long dueDateMillis,long notificationTimeMillis, boolean completed, String roles, int timeFrameId)
	{
		ContentValues values = new ContentValues();
		values.put("task", task);
		// The due date is stored as text, with 0 written as "0".
		values.put("due_date", dueDateMillis == 0 ? "0" : String.valueOf(dueDateMillis));
		values.put("is_completed", completed);
		values.put("description", roles);
		values.put("time_frame", timeFrame);
		values.put("time_frame_id", timeFrameId);
		values.put("notification_time", notificationTimeMillis);

		// An id of -1 inserts a new row and returns the new row id; any other id updates that row
		// and is returned unchanged, whatever the number of affected rows.
		if (id == -1)
		{
			id = (int) AppUtils.database.getDatabase().insert("check_list", null, values);
			Log.e("CheckListProcess", "Inserted insertedId:" + id);
		} else
		{
			String filter = "id=" + id;

			int num = AppUtils.database.getDatabase().update("check_list", values, filter, null);
			Log.e("CheckListProcess", "Updated affected Rows:" + num);
		}

		return id;
	}

	public boolean setCompleted(int id, boolean completed)
	{
		ContentValues values = new ContentValues();
		values.put("is_completed", completed);

		String filter = "id=" + id;

		// Returns true only if a row with this id was updated.
		int affectedRows = AppUtils.database.getDatabase().update("check_list", values, filter, null);
		return affectedRows > 0;
	}

	public int deleteItem(int id)
	{
		String filter = "id=" + id;

		// Returns the number of rows deleted, 0 when the id does not exist.
		return AppUtils.database.getDatabase().delete("check_list", filter, null);
	}
}
