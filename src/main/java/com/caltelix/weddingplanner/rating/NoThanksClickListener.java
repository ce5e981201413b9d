/*
 * No, Thanks button: stores the opt-out flag that maybeShow checks first, so the prompt never
 * appears again, then closes the dialog.
 */
package com.caltelix.weddingplanner.rating;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class NoThanksClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor editor; 
	
	NoThanksClickListener(SharedPreferences.Editor editor)
	{
		super();
		this.editor = editor;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With a null editor the dialog still closes, but nothing is saved.
		if (editor != null) { 
			editor.putBoolean("dontshowagain", true); 
			editor.commit();
		} 
		dialog.dismiss();
	}
}
