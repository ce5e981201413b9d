/*
 * Opens the View/Share choice for a tapped thumbnail, using the file path that ExpenseListAdapter
 * stored as the view's tag.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

class ExpenseImageClickListener implements View.OnClickListener {
	final ExpenseListAdapter expenseAdapter;
	
	ExpenseImageClickListener(ExpenseListAdapter a) {
		this.expenseAdapter = a;
	}
	
	public void onClick(View v) {
		String imagePath = (String) v.getTag();
		expenseAdapter.showImageOptions(imagePath);
	}
	
}
