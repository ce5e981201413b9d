/*
 * Callback after the item dialog closes; item is null when the user cancelled.
 */
package com.caltelix.weddingplanner.options;

public interface ItemSavedListener {
	
	void onItemSaved(String item, OptionType type);

}
