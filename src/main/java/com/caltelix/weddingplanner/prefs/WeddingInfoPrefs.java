/*
 * Holds the wedding details in the private "wedding_info_prefs" file: partner names and image
 * paths, date, venue, budget, religion, a wedding flag and an ad flag. Setters share one editor
 * and commit synchronously, and getters fall back to a default when a key is absent.
 */
package com.caltelix.weddingplanner.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class WeddingInfoPrefs {
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public WeddingInfoPrefs(Context ctx) {
		prefs = ctx.getSharedPreferences("wedding_info_prefs", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public void setGroomName(String name) {
		editor.putString("groom_name", name);
		editor.commit();
	}
	
	public String getGroomName() {
		return prefs.getString("groom_name", "");
	}
	
	public void setBrideName(String name) {
		editor.putString("bride_name", name);
		editor.commit();
	}
	
	public String getBrideName() {
		return prefs.getString("bride_name", "");
	}
	
	public void setWeddingDate(long date) {
		editor.putLong("wedding_date", date);
		editor.commit();
	}
	
	public long getWeddingDate() {
		// Returns 0 until a date has been saved.
		return prefs.getLong("wedding_date", 0);
	}
	
	public void setGroomImage(String filePath) {
		editor.putString("groom_image", filePath);
		editor.commit();
	}
	
	public String getGroomImage() {
		// Returns "" until a path has been saved.
		return prefs.getString("groom_image", "");
	}
	
	public void setBrideImage(String filePath) {
		editor.putString("bride_image", filePath);
		editor.commit();
	}
	
	public String getBrideImage() {
		return prefs.getString("bride_image", "");
	}
	
	public void setWedding(boolean isWedding) {
		editor.putBoolean("wedding", isWedding);
		editor.commit();
	}
	
	public boolean isWedding() {
		return prefs.getBoolean("wedding", false);
	}
	
	public void setVenue(String venue) {
		editor.putString("venue", venue);
		editor.commit();
	}
	
	public String getVenue() {
		return prefs.getString("venue", "");
	}
	
	public void setBudgetAmount(float amount) {
		editor.putFloat("budget_amount", amount);
		editor.commit();
	}
	
	public float getBudgetAmount() {
		// The budget is stored as a float, so large amounts keep only about seven significant
		// digits.
		return prefs.getFloat("budget_amount", 0);
	}
	
	public void setUserReligion(String religion) {
		editor.putString("user_religion", religion);
		editor.commit();
	}
	
	public String getUserReligion() {
		return prefs.getString("user_religion", "");
	}
	
	public void setDisplayingAd(boolean isDisplaying) {
		editor.putBoolean("should_display_ad", isDisplaying);
		editor.commit();
	}
	
	public boolean isDisplayingAd() {
		// Unlike the other flags this defaults to true, so it reads true until false has been
		// saved under "should_display_ad".
		return prefs.getBoolean("should_display_ad", true);
	}

}
