package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.util.ChangeType;

/**
 * Notifies the listener after an expense has been saved or changed.
 */
public interface ExpenseChangeCallback {
	/**
	 * Called when an expense changes.
	 * 
	 * @param expenseId
	 *            ID of the expense
	 * @param changed
	 *            kind of change
	 */
	void expenseChanged(int expenseId, ChangeType changed);
}
