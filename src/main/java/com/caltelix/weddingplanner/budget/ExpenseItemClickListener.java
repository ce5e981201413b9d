/*
 * Item click handler for the expense list that opens the context menu for the tapped row rather
 * than acting on the item itself.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;
import android.widget.AdapterView;

class ExpenseItemClickListener implements AdapterView.OnItemClickListener {

	final BudgetExpenseFragment expenseFragment;

	ExpenseItemClickListener(BudgetExpenseFragment budgetExpenseFragment) {
		this.expenseFragment = budgetExpenseFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		parent.showContextMenuForChild(view);
	}
}
