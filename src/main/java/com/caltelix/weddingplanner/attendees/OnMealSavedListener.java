/*
 * Callback that AttendeeMealDialog runs after a meal choice is saved.
 */
package com.caltelix.weddingplanner.attendees;

public interface OnMealSavedListener {
	
	public void onSaved();

}
