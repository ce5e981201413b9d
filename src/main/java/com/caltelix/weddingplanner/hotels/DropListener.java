/*
 * Callback for a finished drop: the dropped item, the target index and an action code.
 */
package com.caltelix.weddingplanner.hotels;

public interface DropListener {
    void onItemDropped(Object item, int index, int action);
}
