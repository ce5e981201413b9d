/*
 * Text watcher for a confirmation dialog that enables its positive button only while the typed
 * text, trimmed and ignoring case, equals yes. The other two callbacks do nothing.
 */
package com.caltelix.weddingplanner.budget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

// Watcher class to enable/disable the OK button as per the value is typed
class ConfirmTextWatcher implements TextWatcher {

	final BudgetCategoryFragment categoryFragment;
	private final AlertDialog dialog;

	ConfirmTextWatcher(BudgetCategoryFragment budgetCategoryFragment,
			AlertDialog clearDialog) {
		this.categoryFragment = budgetCategoryFragment;
		this.dialog = clearDialog;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Example: " YES " enables the button, while "yes please" or an empty field disables it.
		if (s.toString().trim().equalsIgnoreCase("yes"))
			okButton.setEnabled(true);
		else
			okButton.setEnabled(false);
	}
}
