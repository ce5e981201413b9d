/*
 * Save button handler that forwards every click to the estimate dialog's save, which validates the
 * amount before saving.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

class SaveEstimateClickListener implements android.view.View.OnClickListener {
	final BudgetEstimateDialogFragment fragment;
	SaveEstimateClickListener(BudgetEstimateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.save();
	}

};
