package com.caltelix.weddingplanner.flights;

/**
 * Callback interface for handling items dropped onto a list.
 */
public interface DropListener {

    /**
     * Called when an item is dropped.
     *
     * @param item       the dragged data
     * @param position   the target position, or -1 if no row was hit
     * @param listItemId the kind of drop; ListDragListener passes 1
     */
    void onDrop(Object item, int position, int listItemId);
}
