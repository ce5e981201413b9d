/*
 * Callback receiving the id, name and data index when an edit is saved.
 */
package com.caltelix.weddingplanner.tabularasa.views;

public interface TableSaveListener {
	public void onSave(String id, String scheduleName, int dataIndex);
}
