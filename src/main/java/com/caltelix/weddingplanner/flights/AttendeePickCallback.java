/*
 * Callback receiving the picked attendee's id and the kind of change.
 */
package com.caltelix.weddingplanner.flights;

import com.caltelix.weddingplanner.util.ChangeType;

public interface AttendeePickCallback {
	void onAttendeePicked(int attendeeId,ChangeType changeType);
}
