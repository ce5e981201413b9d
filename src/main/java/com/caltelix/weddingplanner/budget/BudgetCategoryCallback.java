package com.caltelix.weddingplanner.budget;

import com.caltelix.weddingplanner.util.ChangeType;

/**
 * AddBudgetCategoryDialog calls this only after a save, never on cancel.
 */
public interface BudgetCategoryCallback {
	/**
	 * Called when a category is saved.
	 * 
	 * @param categoryId
	 *            ID of the category saved.
	 * @param changed
	 *            [ADDED, EDITED]
	 */
	void categoryChanged(int categoryId, ChangeType changed);
}
