/*
 * Shows the notification for each alarm started intent under the notification id it carries, and a
 * tap opens the checklist, timeline or flights screen that matches the type extra. Flight
 * reminders have the count of attendees on that flight appended to their text.
 */
package com.caltelix.weddingplanner.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.checklist.CheckListActivity;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.flights.FlightsActivity;
import com.caltelix.weddingplanner.timeline.TimeLineActivity;

public class NotificationService extends Service {
	private NotificationManager notificationManager;
	private PowerManager powerManager;

	public NotificationService() {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		// Initialization runs once per service instance, before any onStartCommand reaches
		// handleIntent.
		AppInitializer.initialize(this);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		// START_STICKY lets the system restart the service with a null intent, which handleIntent
		// ignores.
		return START_STICKY;
	}


	private void handleIntent(Intent intent) {
		if(intent!=null){
			// Wake the device for a short while so the notification is shown.
			PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE|PowerManager.FULL_WAKE_LOCK, "NotificationService");
			// The timed acquire releases the lock by itself after 10 seconds, so no release call
			// is needed.
			wakeLock.acquire(10000L);

			final int notification_type = intent.getIntExtra("notification_type",0);
			final int notificationId = intent.getIntExtra("notification_id",0);
			final String contentTitle = intent.getStringExtra("content_title");
			String contentText = intent.getStringExtra("content_text");

			if(notification_type == 2){
				//flights
				final int attendeesCount = countAttendees(notificationId-600000);
				// With text "the driver" and 3 attendees this gives "the driver should pickup 3
				// attendees"; with null or blank text and 1 attendee it gives "Should pickup 1
				// attendee", and blank text stays in front.
				contentText = (contentText!=null?contentText:"")+((contentText!=null && !contentText.trim().equals(""))?" should pickup ":"Should pickup ")+attendeesCount+(attendeesCount>1?" attendees":" attendee");						
			}
			final Notification notification = buildNotification(contentTitle, contentText, notification_type, notificationId);
			notificationManager.notify(notificationId, notification);
		}
	}

	/**
	 * notification_priority receives the notification type from handleIntent and only chooses the
	 * screen opened on tap; auto-cancel removes the notification once it is tapped.
	 */
	private Notification buildNotification(String contentTitle, String contentText, int notification_priority, int notificationId) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setContentTitle(contentTitle);
		notificationBuilder.setContentText(contentText);
		notificationBuilder.setTicker(contentTitle);
		notificationBuilder.setSmallIcon(R.drawable.ic_notification);
		notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification));
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setLights(Color.GREEN, 300, 600);
		notificationBuilder.setVibrate(new long[]{5,800});

		notificationBuilder.setContentIntent(createContentIntent(notification_priority, notificationId));
		return notificationBuilder.getNotification();
	}

	//Opens the screen that matches the notification type
	private PendingIntent createContentIntent(int notification_priority, int notificationId) {
		// Using the notification id as the request code gives each notification its own
		// PendingIntent; a type other than 0, 1 or 2 leaves this null, so a tap opens nothing.
		PendingIntent contentIntent = null;
		if(notification_priority==0){
			contentIntent = PendingIntent.getActivity(this, notificationId, new Intent(this, CheckListActivity.class), 4194304);
		} else if(notification_priority==2){
			contentIntent = PendingIntent.getActivity(this, notificationId, new Intent(this, FlightsActivity.class), 4194304);		
		} else if(notification_priority==1){
			contentIntent = PendingIntent.getActivity(this, notificationId, new Intent(this, TimeLineActivity.class), 4194304);
		}
		return  contentIntent;
	}

	/**
	 * Returns the number of attendees rows for the flight, or 0 if the query returns no row, and
	 * initializes the database first if it is still null.
	 */
	public int countAttendees(int flightId){
		int attendeesCount=0;
		if(AppUtils.database==null){
			AppInitializer.initialize(this);
		}
		String countQuery = "select count(*) as attendees_count from attendees where flight_id="+flightId;
		final Cursor c  = AppUtils.database.rawQuery(countQuery);
		
		if(c.moveToFirst()){
			attendeesCount = c.getInt(0);		
		}
		c.close();
		return attendeesCount;		
	}
}
