/*
 * Holds one budget expense: category and expense names, amount, due and paid dates as long values,
 * vendor, payer, two percentages, a note and attachment names. The constructor fixes everything
 * but the paid flag. That flag starts false and changes only through setPaid, independent of
 * paidDate and paidPercent.
 */
package com.caltelix.weddingplanner.beans;

public class BudgetExpenseBean {

	/**
	 * Not a constructor argument, so a new bean reports unpaid until setPaid(true) is called.
	 */
	private boolean paid = false;
	private int id;
	private String category;
	private String expense;
	private float amount;
	private long dueDate;
	private long paidDate;
	private String vendor;
	private String paidBy;
	private float actualPercent;
	private String note;
	private String[] attachments;
	private float paidPercent;

	public BudgetExpenseBean(int id, String category, String expense,
			float amount, long dueDate, long paidDate, String vendor,
			String paidBy, float actualPercent, String note,
			String[] attachments, float paidPercent) {
		super();
		this.id = id;
		this.category = category;
		this.expense = expense;
		this.amount = amount;
		this.dueDate = dueDate;
		this.paidDate = paidDate;
		this.vendor = vendor;
		this.paidBy = paidBy;
		this.actualPercent = actualPercent;
		this.note = note;
		// The array reference is stored as given, so later changes by the caller show through this
		// bean.
		this.attachments = attachments;
		this.paidPercent = paidPercent;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public int getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public String getExpense() {
		return expense;
	}

	public float getAmount() {
		return amount;
	}

	public long getDueDate() {
		return dueDate;
	}

	public long getPaidDate() {
		return paidDate;
	}

	public String getVendor() {
		return vendor;
	}

	public String getPaidBy() {
		return paidBy;
	}

	public float getActualPercent() {
		return actualPercent;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Returns the stored array itself; writing into it changes this bean's attachments.
	 */
	public String[] getAttachments() {
		return attachments;
	}

	public float getPaidPercent() {
		return paidPercent;
	}

	/**
	 * Prints only the descriptive fields; id, paid, note, attachments and paidPercent are omitted.
	 */
	@Override
	public String toString() {
		return "BudgetExpenseBean [category=" + category + ", expense="
				+ expense + ", amount=" + amount + ", dueDate=" + dueDate
				+ ", paidDate=" + paidDate + ", vendor=" + vendor + ", paidBy="
				+ paidBy + ", actualPercent=" + actualPercent + "]";
	}

}
