/*
 * Routes the options context menu: edit opens the item dialog for the long-pressed row, and delete
 * asks the selected panel to confirm removing that row.
 */
package com.caltelix.weddingplanner.options;

import android.view.MenuItem;
import android.widget.AdapterView;

import com.caltelix.weddingplanner.R;

class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {
	private final OptionsDialog optionsDialog;

	ContextMenuClickListener(OptionsDialog optionsDialog) {
		this.optionsDialog = optionsDialog;
	}

	public boolean onMenuItemClick(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (item.getItemId() == R.id.menu_edit) {
			optionsDialog.showAddItemDialog(menuInfo.position);
		} else if (item.getItemId() == R.id.menu_delete) {
			optionsDialog.selectedView.confirmDeleteOption(menuInfo.position);
		}
		// Returns true for every menu item, so the click counts as handled even when neither id
		// matches.
		return true;
	}	

}
