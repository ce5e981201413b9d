/*
 * Receives a row position and the resulting number of selected rows.
 */
package com.caltelix.weddingplanner.adapters;

public interface CountChangeListener {
    public void onCountChanged(int position, int selectedCount);
}
