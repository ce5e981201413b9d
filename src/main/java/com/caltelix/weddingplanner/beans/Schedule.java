/*
 * Serializable record of many scheduling, money and layout values plus a mutable list of integer
 * item ids, with getters for each field and setters for all but the two hours and the list. A
 * short constructor fills a subset and delegates to the full one, which copies every argument into
 * its field. The item methods then insert, read and remove ids by position in that shared list.
 */
package com.caltelix.weddingplanner.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class Schedule implements Serializable{

	private String title;
	private int startHour;
	private int sortKey;
	private int endHour;
	/**
	 * Filled from the constructor's invoiceId argument.
	 */
	private int index;
	private int priority;
	private int sequence;
	private int endMinute;
	private int dueMonth;
	private double budget;
	private int categoryId;
	private int weekday;
	private int repeatCount;
	private int alertMinutes;
	private int snoozeMinutes;
	private double discount;
	private int sortOrder;
	private int flags;
	private int maxRetries;
	private int capacity;
	private int tableNumber;
	private double total;
	private int offsetDays;
	private int guestLimit;
	private double taxRate;
	private int reminderDays;
	private int dueDay;
	private int month;
	private int startMinute;
	private float rating;
	private String note;
	/**
	 * Raw list expected to hold Integer ids: getItem casts each element to Integer, and addItem
	 * boxes the int it inserts.
	 */
	private ArrayList items;
	
	/**
	 * Reorders its arguments for the full constructor and fixes the rest: dueDay through month and
	 * guestLimit become 0; budget, taxRate, discount and total become 0.0; note becomes " (Text)".
	 * Items is the fifth parameter here but the twenty-eighth there, and sortKey moves from
	 * fifteenth to last.
	 */
	public Schedule(int invoiceId, String name, int startHour, int endHour, ArrayList items, 
			int repeatCount, int priority, int reminderDays, int sortOrder, int offsetDays, 
			int categoryId, int capacity, int tableNumber, int sequence, int sortKey, float rating) {
		// Positional call: each int and double zero lands on a field by position alone, so
		// inserting a parameter into the full constructor shifts them all.
		this(invoiceId, name, startHour, endHour, priority, reminderDays, sortOrder, offsetDays, repeatCount, categoryId, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0,  
				0.0, 0.0, 0.0, 0, capacity, tableNumber, items, " (Text)", sequence, rating, sortKey);
	}
	
	public Schedule(int invoiceId, String taskName, int startHour, int endHour, int priority, 
			int reminderDays, int sortOrder, int offsetDays, int repeatCount, int categoryId,
			int dueDay, int dueMonth, int startMinute, int endMinute, int flags, int maxRetries, 
			int alertMinutes, int snoozeMinutes, int weekday, int month, 			
			double budget, double taxRate, double discount, double total, 
			int guestLimit, int capacity, int tableNumber, ArrayList items, 
			String note, int sequence, float rating, int sortKey) {
		this.index = invoiceId;
		this.title = taskName;
		this.startHour = startHour;
		this.endHour = endHour;
		this.priority = priority;
		this.reminderDays = reminderDays;
		this.sortOrder = sortOrder;
		this.offsetDays = offsetDays;
		this.repeatCount = repeatCount;
		this.categoryId = categoryId;
		this.dueDay = dueDay;
		this.dueMonth = dueMonth;
		this.startMinute = startMinute;
		this.endMinute = endMinute;
		this.flags = flags;
		this.maxRetries = maxRetries;
		this.alertMinutes = alertMinutes;
		this.snoozeMinutes = snoozeMinutes;
		this.weekday = weekday;
		this.month = month;
		this.budget = budget;
		this.taxRate = taxRate;
		this.discount = discount;
		this.total = total;
		this.guestLimit = guestLimit;
		this.capacity = capacity;
		this.tableNumber = tableNumber;
		// Kept by reference, so the caller and this object share one list.
		this.items = items;
		this.note = note;
		this.sequence = sequence;
		this.rating = rating;
		this.sortKey = sortKey;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the sortKey
	 */
	public int getSortKey() {
		return sortKey;
	}

	/**
	 * @param sortKey the sortKey to set
	 */
	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter this schedule's items.
	 */
	public ArrayList getItems() {
		return items;
	}
	
	public int getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0..size-1 and ClassCastException
		// if that element is not an Integer. A null list throws NullPointerException here and in
		// the other item methods.
		return (Integer)items.get(position);
	}
	
	public void addItem(int menuId, int position) {
		// The int is boxed and inserted before the element now at position, shifting later ones
		// right. Position may equal the size to append; for example, adding 9 at 1 to [4, 7] gives
		// [4, 9, 7].
		items.add(position, menuId);
	}
	
	public void removeItem(int position) {
		// An int argument selects ArrayList.remove(int index), so this removes by position, not
		// the element equal to that id. Removing position 0 from [4, 9, 7] leaves [9, 7].
		items.remove(position);
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int category) {
		this.categoryId = category;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(int repeat) {
		this.repeatCount = repeat;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String event) {
		this.title = event;
	}
	public int getAlertMinutes() {
		return alertMinutes;
	}
	public int getSnoozeMinutes() {
		return snoozeMinutes;
	}
	public double getDiscount() {
		return discount;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public int getFlags() {
		return flags;
	}
	public int getMaxRetries() {
		return maxRetries;
	}
	public int getCapacity() {
		return capacity;
	}
	public int getTableNumber() {
		return tableNumber;
	}
	public double getTotal() {
		return total;
	}
	public int getOffsetDays() {
		return offsetDays;
	}
	public int getGuestLimit() {
		return guestLimit;
	}
	public int getEndHour() {
		return endHour;
	}
	public double getTaxRate() {
		return taxRate;
	}
	public int getReminderDays() {
		return reminderDays;
	}
	public int getWeekday() {
		return weekday;
	}
	public int getMonth() {
		return month;
	}
	public int getStartHour() {
		return startHour;
	}
	public int getDueDay() {
		return dueDay;
	}
	public int getDueMonth() {
		return dueMonth;
	}
	public double getBudget() {
		return budget;
	}
	public int getPriority() {
		return priority;
	}
	public int getStartMinute() {
		return startMinute;
	}
	public int getEndMinute() {
		return endMinute;
	}

	public void setAlertMinutes(final int alertMinutes) {
		this.alertMinutes = alertMinutes;
	}
	public void setSnoozeMinutes(final int snoozeMinutes) {
		this.snoozeMinutes = snoozeMinutes;
	}
	public void setDiscount(final double discount) {
		this.discount = discount;
	}
	public void setSortOrder(final int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setFlags(final int flags) {
		this.flags = flags;
	}
	public void setMaxRetries(final int maxRetries) {
		this.maxRetries = maxRetries;
	}
	public void setCapacity(final int capacity) {
		this.capacity = capacity;
	}
	public void setTableNumber(final int tableNumber) {
		this.tableNumber = tableNumber;
	}
	public void setTotal(final double total) {
		this.total = total;
	}
	public void setOffsetDays(final int offsetDays) {
		this.offsetDays = offsetDays;
	}
	public void setGuestLimit(final int guestLimit) {
		this.guestLimit = guestLimit;
	}
	public void setTaxRate(final double taxRate) {
		this.taxRate = taxRate;
	}
	public void setReminderDays(final int reminderDays) {
		this.reminderDays = reminderDays;
	}
	public void setWeekday(final int weekday) {
		this.weekday = weekday;
	}
	public void setMonth(final int month) {
		this.month = month;
	}
	public void setDueDay(final int dueDay) {
		this.dueDay = dueDay;
	}
	public void setDueMonth(final int dueMonth) {
		this.dueMonth = dueMonth;
	}
	public void setBudget(final double budget) {
		this.budget = budget;
	}
	public void setPriority(final int priority) {
		this.priority = priority;
	}
	public void setStartMinute(final int startMinute) {
		this.startMinute = startMinute;
	}
	public void setEndMinute(final int endMinute) {
		this.endMinute = endMinute;
	}
}
