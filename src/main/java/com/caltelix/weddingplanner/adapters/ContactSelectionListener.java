/*
 * Callback that reports the contacts chosen for a hotel, identified by its list position.
 */
package com.caltelix.weddingplanner.adapters;

import java.util.ArrayList;

public interface ContactSelectionListener {
	
	public void onContactsSelected(int hotelPosition, ArrayList contacts);
}
