package com.caltelix.weddingplanner.attendees;

/**
 * Empty base; AttendeesDao and AttendeeFilterLoader inherit nothing from it.
 */
public class AttendeesDaoBase {}
