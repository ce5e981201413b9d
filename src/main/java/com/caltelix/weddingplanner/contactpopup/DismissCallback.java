/*
 * Called by ContactPopup.onDismiss when the popup closes and suppression is off.
 */
package com.caltelix.weddingplanner.contactpopup;

public interface DismissCallback {
	public void onDismissed();
}
