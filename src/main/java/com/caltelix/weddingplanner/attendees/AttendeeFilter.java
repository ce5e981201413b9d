/*
 * Attendee categories that both the count summary and the list query switch on.
 */
package com.caltelix.weddingplanner.attendees;

public enum AttendeeFilter {
	ALL_ATTENDEES,
	BRIDE,
	GROOM,
	BOTH,
	A_LIST,
	B_LIST,
	MALE,
	FEMALE,
	ADULT,
	CHILD,
	LOCAL,
	OUT_OF_TOWNER,
	SEATED,
	TO_BE_SEATED,
	MEALS;
}
