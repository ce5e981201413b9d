/*
 * Callback that reports a toggled boolean value.
 */
package com.caltelix.weddingplanner.checklist;

public interface ToggleCallback
{
	void onValueChanged(boolean isChecked);
	
}
