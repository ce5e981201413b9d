package com.caltelix.weddingplanner.budget;

import android.widget.CompoundButton;

// Enables or disables the deposit fields when the toggle changes
class PaidFilterToggleListener implements CompoundButton.OnCheckedChangeListener {

	final AddExpenseDialogFragment fragment;

	PaidFilterToggleListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked enables the deposit fields and unchecked disables them; the state passes
		// straight through.
		fragment.setDepositEnabled(isChecked);
	}

}
