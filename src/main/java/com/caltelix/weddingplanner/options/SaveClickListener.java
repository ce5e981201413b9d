/*
 * Save button handler that hands off to the item dialog's saveItem, which checks and stores the
 * entry.
 */
package com.caltelix.weddingplanner.options;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	private final AddItemDialog dialog;

	SaveClickListener(AddItemDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.saveItem();
	}

}
