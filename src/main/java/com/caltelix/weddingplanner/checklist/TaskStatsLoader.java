/*
 * Computes the four checklist counts in one SQL query over check_list and returns them as a
 * one-element list holding a TaskStats. The current count depends on how many days remain until
 * the wedding date read from WeddingInfoPrefs.
 */
package com.caltelix.weddingplanner.checklist;

import android.content.Context;
import android.database.Cursor;

import com.caltelix.weddingplanner.beans.TaskStats;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;

/**
 * Loads task counts for various filters
 * 
 */
public class TaskStatsLoader extends BaseLoader{

	private WeddingInfoPrefs dbHelper;
	
	public TaskStatsLoader(Context context) {
		this.dbHelper = new WeddingInfoPrefs(context);
	}
	
	/**
	 * Loads task counts by filter type
	 * @return list of task counts containing 
	 * an element representing task counts by filter type
	 */
	public ArrayList loadTaskStats() {
		long weddingTime = dbHelper.getWeddingDate();
		long currentTime = System.currentTimeMillis();
		ArrayList taskStatsList = new ArrayList();
		long daysRemaining = DateUtils.daysBetween(currentTime, weddingTime);
		// Selects the duration_text of each time_frame row whose _from.._to range includes
		// daysRemaining. For example, 45 matches a row with _from 30 and _to 60.
		String subQuery = "select duration_text from time_frame" + 
			" where _from <= " + daysRemaining + 
			" and _to >= " + daysRemaining;
		
		// Open counts rows whose is_completed is null or 0, completed counts those equal to 1, and
		// current counts those whose time_frame is one of the subquery's texts.
		String stategsQry = "select count(*) as all_task, "
				+"sum(case when is_completed is null OR " 
				+ "is_completed=0 then 1 else 0 end) open_task, "
				+"sum(case when is_completed=1 then 1 else 0 end) completed_task"+
				", (select count(*) from check_list where " +
			"time_frame in (" +subQuery + ")" +
			") current_task from check_list";
		
		Cursor cursor = AppUtils.database.rawQuery(stategsQry);
		int allTask = 0, openTask = 0, completedTask = 0, currentTask = 0;
		
		// With no result row all counts stay 0; the cursor is closed before the list is returned.
		if (cursor.moveToFirst()) {
			allTask = cursor.getInt(cursor.getColumnIndex("all_task"));
			openTask = cursor.getInt(cursor.getColumnIndex("open_task"));
			completedTask = cursor.getInt(cursor.getColumnIndex("completed_task"));
			currentTask = cursor.getInt(cursor.getColumnIndex("current_task"));
		}
		cursor.close();
		taskStatsList.add(new TaskStats(allTask, openTask, completedTask, currentTask));
		return taskStatsList;
	}
}
