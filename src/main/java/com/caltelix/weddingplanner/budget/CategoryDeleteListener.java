/*
 * Dialog button handler that holds one category id; a click asks BudgetCategoryFragment to delete
 * that category, whatever button index is passed.
 */
package com.caltelix.weddingplanner.budget;

import android.content.DialogInterface;

class CategoryDeleteListener implements DialogInterface.OnClickListener {
	private final int categoryId;
	final BudgetCategoryFragment fragment;
	
	CategoryDeleteListener(BudgetCategoryFragment fragment, int categoryId) {
		this.fragment = fragment;
		this.categoryId = categoryId;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteCategory(categoryId);
	}
}
