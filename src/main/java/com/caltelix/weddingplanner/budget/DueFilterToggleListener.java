package com.caltelix.weddingplanner.budget;

import android.widget.CompoundButton;

// Enables or disables the paid date when the toggle changes
class DueFilterToggleListener implements CompoundButton.OnCheckedChangeListener {

	final AddExpenseDialogFragment fragment;

	DueFilterToggleListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked enables the paid date field and unchecked disables it; the state passes straight
		// through.
		fragment.setPaidDateEnabled(isChecked);
	}

}
