/*
 * Stores four app flags in the private "user_preference" file: notified, home loaded, contacts
 * loaded and subscribed. Each setter writes through one shared editor and commits synchronously,
 * so the value is saved by the time the setter returns. Every getter reads false until its flag is
 * set.
 */
package com.caltelix.weddingplanner.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public UserPrefs(Context ctx) {
		prefs = ctx.getSharedPreferences("user_preference", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public void setUserNotified(boolean isNotified) {
		editor.putBoolean("is_user_notified", isNotified);
		editor.commit();
	}
	
	public boolean isUserNotified() {
		return prefs.getBoolean("is_user_notified", false);
	}
	
	public void setHomeLoaded(boolean isLoaded) {
		editor.putBoolean("is_home_loaded", isLoaded);
		editor.commit();
	}
	
	public boolean isHomeLoaded() {
		return prefs.getBoolean("is_home_loaded", false);
	}
	
	
	public void setContactLoaded(boolean isLoaded) {
		editor.putBoolean("is_contact_loaded", isLoaded);
		editor.commit();
	}
	
	public boolean isContactLoaded() {
		return prefs.getBoolean("is_contact_loaded", false);
	}
	
	public void setSubscribed(boolean isSubscribed) {
		editor.putBoolean("is_subscribed", isSubscribed);
		editor.commit();
	}
	
	public boolean isSubscribed() {
		return prefs.getBoolean("is_subscribed", false);
	}

}
