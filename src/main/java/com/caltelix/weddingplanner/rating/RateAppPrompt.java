/*
 * Decides on each call whether to show the app-rating prompt, counting calls and remembering the
 * first call's time in the "rate_app" preferences. The prompt appears once at least 5 calls and 5
 * days have passed. It keeps appearing on later calls until a Rate Now or No, Thanks click sets
 * the opt-out flag through the editor handed to those buttons.
 */
package com.caltelix.weddingplanner.rating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class RateAppPrompt {
	public static void maybeShow(final Context mContext)
	{
		final SharedPreferences prefs = mContext.getSharedPreferences(
				"rate_app", 0); 
		if (prefs.getBoolean("dontshowagain", false)) { 
			return ; 
		} 
		SharedPreferences.Editor editor = prefs.edit(); 
		// Increment launch counter 
		long launch_count = prefs.getLong("launch_count", 0) + 1; 
		editor.putLong("launch_count", launch_count); 

		// Get date of first launch 
		Long date_firstLaunch = prefs.getLong("date_first_launch", 0); 
		// Zero means no first-launch time is stored yet, so this call records the current time.
		if (date_firstLaunch == 0) { 
			date_firstLaunch = System.currentTimeMillis(); 
			editor.putLong("date_first_launch", date_firstLaunch); 
		} 

		// Wait at least 5 launches and 5 days before opening
		if (launch_count >= 5 ) { 
			// 5 * 24 * 60 * 60 * 1000 is 432,000,000 ms, five days, which still fits in int
			// arithmetic before being added to the long.
			if (System.currentTimeMillis() >= date_firstLaunch + 
					(5 * 24 * 60 * 60 * 1000)) { 
				showDialog(mContext, editor);
			} 
		} 

		// The count and first-launch time are committed whether or not the prompt opens.
		editor.commit(); 
	}
	
	private static void showDialog(Context mContext, SharedPreferences.Editor editor)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Holo_Light_Dialog);
	    String text = "If you enjoy using Wedding Planner Free, please take a moment to rate the app. Thank you for your support!";
	    // Not cancelable, so the prompt closes only through one of its three buttons.
	    builder.setMessage(text)
	    		.setTitle("Rate Wedding Planner Free")
	    		.setIcon(mContext.getApplicationInfo().icon)
	           .setCancelable(false)
	           .setPositiveButton("Rate Now", new RateNowClickListener(editor, mContext))
	           .setNeutralButton("Later", new LaterClickListener())
	           .setNegativeButton("No, Thanks", new NoThanksClickListener(editor));
	    Dialog alert = builder.create();
	    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    alert.show();
	}
}
