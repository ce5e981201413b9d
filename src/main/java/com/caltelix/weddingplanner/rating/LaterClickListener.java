/*
 * Later button: closes the rating prompt without saving anything, so it can appear again on the
 * next launch.
 */
package com.caltelix.weddingplanner.rating;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {

	LaterClickListener()
	{
		super();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
