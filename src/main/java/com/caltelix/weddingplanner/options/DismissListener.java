/*
 * Callback for a dialog closing; the options dialog's close button passes true.
 */
package com.caltelix.weddingplanner.options;

public interface DismissListener {	
	void onDismissRequested(boolean isOption);
	
}
