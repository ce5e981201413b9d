/*
 * Handles a tap in the option type list. It reads the OptionType of the tapped row and, if that
 * differs from the dialog's current type, stores it and selects that row.
 */
package com.caltelix.weddingplanner.options;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	private final OptionsDialog optionsDialog;

	ItemClickListener(OptionsDialog optionsDialog){
		this.optionsDialog = optionsDialog;
	}

	public void onItemClick(AdapterView adapter, View view, int position,
			long itemId) {
		OptionType item = ((OptionItem)adapter.getItemAtPosition(position)).getType();
		// Tapping the type that is already current does nothing, so its panel is not rebuilt.
		if (optionsDialog.currentType != item){
			optionsDialog.currentType = item;
			optionsDialog.selectOption(position);
		}
	}

}
