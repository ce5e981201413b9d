package com.caltelix.weddingplanner.options;

import android.view.View;

/**
 * Cancel notifies the listener, hides the keyboard, then dismisses the dialog, in that order.
 */
class CancelClickListener implements View.OnClickListener {
	private final AddItemDialog dialog;

	CancelClickListener(AddItemDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// A null item tells the listener that nothing was saved.
		AddItemDialog.listener.onItemSaved(null,
				AddItemDialog.currentType);
		dialog.hideKeyboard(dialog.itemInput);
		dialog.dismiss();
	}

}
