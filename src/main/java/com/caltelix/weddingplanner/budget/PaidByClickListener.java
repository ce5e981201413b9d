package com.caltelix.weddingplanner.budget;

import android.view.View;

import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.options.OptionsDialog;

// Listener for the paid by view click
class PaidByClickListener implements View.OnClickListener {

	final AddExpenseDialogFragment fragment;

	PaidByClickListener(AddExpenseDialogFragment dialogFragment) {
		this.fragment = dialogFragment;
	}

	@Override
	public void onClick(View v) {
		// The options dialog reports back through the fragment's paidByDismissListener; it is shown under
		// the options_dialog tag.
		OptionsDialog manageDialog = OptionsDialog.newInstance(
				OptionType.PAID_BY, fragment.paidByDismissListener);
		manageDialog.show(fragment.getFragmentManager(), "options_dialog");
	}
}
