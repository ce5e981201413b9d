/*
 * Holds a category id and name built by BudgetDbProcess for option lists; toString returns only
 * the name.
 */
package com.caltelix.weddingplanner.budget;

public class BudgetCategoryItem {
	int categoryId;
	String categoryName;
	final BudgetDbProcess owner;

	public BudgetCategoryItem(BudgetDbProcess process, int id, String name) {
		this.owner = process;
		categoryId = id;
		categoryName = name;
	}
	
	public String toString() {
		return categoryName;
	}

}
