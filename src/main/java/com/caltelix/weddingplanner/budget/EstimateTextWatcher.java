/*
 * Live preview for the estimate dialog: after each text change it reads the amount field's float
 * value and passes it to updateEstimate, which refreshes the category percentages. The other two
 * callbacks do nothing.
 */
package com.caltelix.weddingplanner.budget;

import android.text.Editable;
import android.text.TextWatcher;

class EstimateTextWatcher implements TextWatcher {

	final BudgetEstimateDialogFragment fragment;
	EstimateTextWatcher(BudgetEstimateDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		float amountVal = fragment.amountEdit.getFloatValue();
		fragment.updateEstimate(amountVal);
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
