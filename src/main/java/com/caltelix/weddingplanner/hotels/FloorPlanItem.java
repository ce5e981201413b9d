/*
 * Holds one plan item's id, number, name, bounding rectangle, capacity and selection flag, which
 * always starts false.
 */
package com.caltelix.weddingplanner.hotels;

import android.graphics.Rect;

public class FloorPlanItem {
    String name;
    boolean selected;
    int capacity;
    int id;
    int number;
    Rect bounds;

    /**
     * The defaults set first are all replaced by the arguments.
     */
    public FloorPlanItem(int id, int number, String name, Rect bounds, int capacity) {
        this.name = "Unknown";
        this.bounds = new Rect(0, 0, 94, 118);
        this.selected = false;
        this.capacity = 0;
        this.id = id;
        this.number = number;
        this.name = name;
        this.bounds = bounds;
        this.capacity = capacity;
    }

    /**
     * Name stays "Unknown" and capacity and number stay 0; only the default rectangle is replaced,
     * by the bounds argument.
     */
    public FloorPlanItem(int id, Rect bounds) {
        this.name = "Unknown";
        this.bounds = new Rect(0, 0, 94, 118);
        this.selected = false;
        this.capacity = 0;
        this.id = id;
        this.bounds = bounds;
    }
}
