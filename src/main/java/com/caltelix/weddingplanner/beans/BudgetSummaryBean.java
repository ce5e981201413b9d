/*
 * Holds one line of a budget summary: a label, an integer amount, the total it belongs to, a
 * highlight flag and a note. toString renders the line and adds a percentage unless the label is
 * the all-expenses one.
 */
package com.caltelix.weddingplanner.beans;

import com.caltelix.weddingplanner.budget.ExpenseFilter;
import com.caltelix.weddingplanner.util.AppUtils;

public class BudgetSummaryBean{

	private String name;
	private int amount;
	private int total;
	private boolean highlighted;
	private String note;

	public BudgetSummaryBean(String name, int amount, int total,
			boolean highlighted, String note) {
		super();
		this.name = name;
		this.amount = amount;
		this.total = total;
		this.highlighted = highlighted;
		this.note = note;
	}

	public String getName() {
		return name;
	}

	public int getAmount() {
		return amount;
	}

	public int getTotal() {
		return total;
	}

	public boolean isHighlighted() {
		return highlighted;
	}
	public String getNote() {
		return note;
	}

	/**
	 * The percent comes from AppUtils.calculatePercentage(amount, total). It is appended only when
	 * name differs, ignoring case, from the label of ExpenseFilter.ALL_EXPENSES. Example: name
	 * "Venue" and amount 500 give "Venue    500  (p%)", with p from that call; the all-expenses
	 * row gives just "name    500".
	 */
	@Override
	public String toString() {
		final int percent = AppUtils.calculatePercentage(amount, total);
		return name.equalsIgnoreCase(ExpenseFilter.ALL_EXPENSES.getLabel()) ? name + "    " + String.valueOf(amount)
				: name + "    " + String.valueOf(amount) + "  " + "("+String.valueOf(percent) + "%)";
	}
	
}
