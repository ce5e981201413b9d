/*
 * On each broadcast it receives, builds a NotificationScheduler, which registers alarms again for
 * the stored checklist, timeline and flight reminders in the database.
 */
package com.caltelix.weddingplanner.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationBroadcastReceiver extends BroadcastReceiver{
	
	public NotificationBroadcastReceiver(){
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("NotificationBroadcastReceiver", "BroadCastReceiverCalled");
		NotificationScheduler notificationScheduler = new NotificationScheduler(context);
		notificationScheduler.scheduleAllNotifications();
	}
}
