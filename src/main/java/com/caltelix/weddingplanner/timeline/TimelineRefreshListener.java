/*
 * Callback that tells a listener which timeline id changed and what kind of change it was.
 */
package com.caltelix.weddingplanner.timeline;

import com.caltelix.weddingplanner.util.ChangeType;

public interface TimelineRefreshListener {
	void refresh(int id, ChangeType cancelled);
}
