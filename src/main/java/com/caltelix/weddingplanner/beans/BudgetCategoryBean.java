/*
 * Holds one budget category: its id, name and estimate, the float figures for percent, paid,
 * actual and total, and a timestamp. Only percent can change after construction, through
 * setPercent; every other field is read-only.
 */
package com.caltelix.weddingplanner.beans;

public class BudgetCategoryBean{

	private int id;
	private String categoryName;
	private float estimate;
	private float percent;
	private float paid;
	private float actual;
	private float total;
	private long timestamp;

	public BudgetCategoryBean(int id, String categoryName, float estimate,
			float percent, float paid, float actual, float total, long timestamp) {
		super();
		this.id = id;
		this.categoryName = categoryName;
		this.estimate = estimate;
		this.percent = percent;
		this.paid = paid;
		this.actual = actual;
		this.total = total;
		this.timestamp = timestamp;
	}

	/**
	 * Short form taking only id, name and estimate. Percent, paid, actual, total and timestamp
	 * keep Java's default of 0, and of these only percent can be set later.
	 */
	public BudgetCategoryBean(int id, String categoryName, float estimate){
		this.id = id;
		this.categoryName = categoryName;
		this.estimate = estimate;
	}

	public int getId() {
		return id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public float getEstimate() {
		return estimate;
	}

	public float getPercent() {
		return percent;
	}

	/**
	 * The sole mutator; it sets a percent on a bean built with either constructor.
	 */
	public void setPercent(float percent){
		this.percent = percent;
	}

	public float getPaid() {
		return paid;
	}

	public float getActual() {
		return actual;
	}

	public float getTotal() {
		return total;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		return "BudgetCategoryListBean [id=" + id + ", categoryName="
				+ categoryName + ", estimate=" + estimate + ", percent="
				+ percent + ", paid=" + paid + ", actual=" + actual
				+ ", total=" + total + "]";
	}

}
