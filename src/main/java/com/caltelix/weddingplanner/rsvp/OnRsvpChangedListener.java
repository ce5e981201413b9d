/*
 * Callback told the id of an rsvp after its dialog saves it.
 */
package com.caltelix.weddingplanner.rsvp;

public interface OnRsvpChangedListener {

	public abstract void onRsvpChanged(int id);

}
