/*
 * Declares an empty class with no fields or methods.
 */
package com.caltelix.weddingplanner.attendees;

public class AttendeesMarker {
}
