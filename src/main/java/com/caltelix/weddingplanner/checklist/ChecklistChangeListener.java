/*
 * Callback fired after a checklist item is saved, with its id.
 */
package com.caltelix.weddingplanner.checklist;

import com.caltelix.weddingplanner.util.ChangeType;

public interface ChecklistChangeListener
{
	void onChecklistChanged(int id, ChangeType type);
}
