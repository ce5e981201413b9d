/*
 * Rate Now button: saves the opt-out flag, then opens the app's store page through a market link
 * and closes the prompt.
 */
package com.caltelix.weddingplanner.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateNowClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor editor;
	private final Context context;
	
	RateNowClickListener(SharedPreferences.Editor editor, Context context)
	{
		super();
		this.editor = editor;
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is committed before the store activity starts, so the prompt stays off even if
		// leaving for the store ends this session.
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		context.startActivity(new Intent(Intent.ACTION_VIEW, 
                Uri.parse("market://details?id=com.example.weddingplanner"))); 
		dialog.dismiss();
	}
}
