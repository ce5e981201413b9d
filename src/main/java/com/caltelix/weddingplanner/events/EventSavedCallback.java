/*
 * Lets the opener of a new-event dialog receive the id of the event just inserted.
 */
package com.caltelix.weddingplanner.events;

public interface EventSavedCallback {
    void onEventSaved(int eventId);
}
