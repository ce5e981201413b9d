/*
 * Button listener that dismisses its dialog; showAlert attaches it to OK.
 */
package com.caltelix.weddingplanner.util;

import android.content.DialogInterface;

class DismissButtonListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
