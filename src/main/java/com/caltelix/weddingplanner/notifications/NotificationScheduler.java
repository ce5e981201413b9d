/*
 * Registers AlarmManager alarms that start NotificationService with a reminder's type, id, title
 * and text, and cancels them by the same ids. Each kind's row id is offset into its own range, and
 * the sum serves as both the notification id and the PendingIntent request code. The same number
 * therefore names a reminder when it is scheduled, cancelled and shown. scheduleAllNotifications
 * reads the qualifying rows from the checklist, timeline and flight tables and schedules each one.
 */
package com.caltelix.weddingplanner.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.flights.FlightSchema;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

/*
 * Notification ids are offset by type:
 * checklist +0, timeline +300000, flight +600000.
 */
public class NotificationScheduler {
	private Context context; 
	private AlarmManager alarmManager;

	/**
	 * initialize runs here, so the register methods can read AppUtils.database right after
	 * construction.
	 */
	public NotificationScheduler(Context context) {
		this.context = context;
		alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		AppInitializer.initialize(this.context);
	}

	/**
	 * notificationTime is an epoch-millisecond wall-clock time that wakes the device. The id has
	 * no offset, so row 42 gets id 42, and checklist ids must stay below 300000.
	 */
	public void scheduleChecklistNotification(int id, long notificationTime, String task){
		int notificationId = 0+id;				
		Intent nIntent = new Intent(context, NotificationService.class);
		nIntent.putExtra("notification_type", 0);
		nIntent.putExtra("notification_id", notificationId);
		nIntent.putExtra("content_title", "Checklist reminder");
		nIntent.putExtra("content_text", task);
		// FLAG_UPDATE_CURRENT with an existing request code replaces that PendingIntent's extras,
		// and set() with it moves the old alarm instead of adding another.
		PendingIntent pendigNIntent = PendingIntent.getService(this.context, notificationId, nIntent , PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTime, pendigNIntent);
		Log.e("NotificationProcessor", "checklist notification registered id:"+notificationId);
	}



	public void scheduleTimelineNotification(int id, long notificationTime, String description){
		// Row 42 becomes 300042, so timeline ids must stay below 300000 to keep out of the flight
		// range.
		int notificationId = 300000+id;				
		Intent nIntent = new Intent(context, NotificationService.class);
		nIntent.putExtra("notification_type", 1);
		nIntent.putExtra("notification_id", notificationId);
		nIntent.putExtra("content_title", "Timeline reminder");
		nIntent.putExtra("content_text", description);
		PendingIntent pendigNIntent = PendingIntent.getService(this.context, notificationId, nIntent , PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTime, pendigNIntent);
		Log.e("NotificationProcessor", "timeline notification registered id:"+notificationId);
	}



	/**
	 * The title and text come from the caller; NotificationService later adds the attendee count,
	 * recovering the flight id by subtracting 600000.
	 */
	public void scheduleFlightNotification(int id, long notificationTime, String title, String text){
		int notificationId = 600000+id;				
		Intent nIntent = new Intent(context, NotificationService.class);
		nIntent.putExtra("notification_type", 2);
		nIntent.putExtra("notification_id", notificationId);
		nIntent.putExtra("content_title", title);
		nIntent.putExtra("content_text", text);
		PendingIntent pendigNIntent = PendingIntent.getService(this.context, notificationId, nIntent , PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTime, pendigNIntent);
		Log.e("NotificationProcessor", "flight notification registered id:"+notificationId);
	}

	public void cancelTimelineNotification(int id){
		Intent intent = new Intent(context, NotificationService.class);
		// The lookup uses the timeline request code, 300000 plus id; FLAG_NO_CREATE yields null
		// when no alarm exists, and then nothing is cancelled.
		PendingIntent p = PendingIntent.getService(context,  (300000+id), intent, PendingIntent.FLAG_NO_CREATE);		
		if (p != null)
			alarmManager.cancel(p);
	}

	public void cancelChecklistNotification(int id){
		Intent intent = new Intent(context, NotificationService.class);
		// Intent matching ignores extras, so a bare intent with the same request code finds the
		// scheduled alarm. FLAG_NO_CREATE returns null when nothing matches, and then there is no
		// alarm to cancel (AlarmManager.cancel(null) throws since Android 7).
		PendingIntent p = PendingIntent.getService(context,  (0+id), intent, PendingIntent.FLAG_NO_CREATE);		
		if (p != null)
			alarmManager.cancel(p);
	}

	/**
	 * Calling this again replaces alarms rather than adding more, because each row maps to the
	 * same request code every time.
	 */
	public void scheduleAllNotifications(){
		registerChecklistNotifications();
		registerTimelineNotifications();
        registerFlightNotifications();
		Log.e("NotificationProcessor", "registered all notifications on device boot.");
	}

	private void registerChecklistNotifications() {
		String checklistColumns[] = {"id", "notification_time", "task"};
		// Rows whose notification_time is 0 or less have no reminder and are skipped.
		Cursor c = AppUtils.database.getWritableDatabase().query("check_list", checklistColumns,
				"notification_time > 0", null, null, null, null);
		while(c.moveToNext()){
			scheduleChecklistNotification(c.getInt(0), c.getLong(1), c.getString(2));
		}
		c.close();
	}

	
	private void registerTimelineNotifications() {
		String checklistColumns[] = {"id", "start_datetime", "description"};
		Cursor c = AppUtils.database.getWritableDatabase().query("timeline", checklistColumns,
				"is_notification_enabled=1 and start_datetime > 0", null, null, null, null);
		while(c.moveToNext()){
			scheduleTimelineNotification(c.getInt(0), c.getLong(1), c.getString(2));
		}
		c.close();		
	}


	private void registerFlightNotifications() {
		String checklistColumns[] = {FlightSchema.idColumn,FlightSchema.arrivesDateTimeColumn,
				"pickup_selected_time", "pickup_person", FlightSchema.flightNameColumn};
		// pickup_selected_time is the lead before arrival, and rows with no positive lead are
		// skipped.
		Cursor c = AppUtils.database.getWritableDatabase().query(FlightSchema.tableName, checklistColumns,
				"pickup_selected_time > 0", null, null, null, null);
		Calendar calendar = Calendar.getInstance();
		while(c.moveToNext()){
			int flightId = c.getInt(0);
			long arrivesDateTime = c.getLong(1);
			long pickupSelectedTime = c.getLong(2);
			String pickupPerson = c.getString(3);
			String flightName = c.getString(4);
			/* ------ Set notification exact time ------- */
			calendar.setTimeInMillis(arrivesDateTime-pickupSelectedTime);
			calendar.set(Calendar.SECOND, 0);
			/* -------------------------------------------- */
			scheduleFlightNotification(flightId, calendar.getTimeInMillis(), flightName+" will arrive at "+ DateUtils.formatMillis(arrivesDateTime, "hh:mm aaa"), pickupPerson);
		}
		c.close();
	}
}
