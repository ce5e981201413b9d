/*
 * Fixed set of expense filters, each carrying the display label that getLabel returns.
 */
package com.caltelix.weddingplanner.budget;

public enum ExpenseFilter {
	ALL_EXPENSES("All Expenses"), DUE("Due"), PAST_DUE("Past Due"), PAID(
			"Paid"), DEPOSIT_PAID("Deposit Paid");

	private String label;

	ExpenseFilter(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
