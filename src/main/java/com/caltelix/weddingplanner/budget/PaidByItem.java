/*
 * Holds a payer's id and name as loaded by BudgetDbProcess; toString returns only the name.
 */
package com.caltelix.weddingplanner.budget;

public class PaidByItem {
	int paidById;
	String paidByName;
	final BudgetDbProcess owner;
	public PaidByItem(BudgetDbProcess process, int id, String name) {
		this.owner = process;
		paidById = id;
		paidByName = name;
	}
	
	public String toString() {
		return paidByName;
	}
}
