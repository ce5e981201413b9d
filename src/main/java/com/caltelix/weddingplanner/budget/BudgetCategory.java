/*
 * Plain holder for a category row: its ID, its name and an estimate value, plus the DAO that
 * created it.
 */
package com.caltelix.weddingplanner.budget;

public class BudgetCategory {

	final BudgetCategoryDao owner;
	int id;
	String name;
	int estimate;

	public BudgetCategory(BudgetCategoryDao budgetCategoryDao, int id, String name,
			int estimate) {
		this.owner = budgetCategoryDao;
		this.id = id;
		this.name = name;
		this.estimate = estimate;
	}
}
