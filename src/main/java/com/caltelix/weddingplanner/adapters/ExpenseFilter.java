package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.BudgetExpenseBean;

import java.util.ArrayList;

/**
 * Builds the visible expense list and sets the per-expense header flag that getView reads through
 * isPaid.
 */
class ExpenseFilter extends Filter {
	final ExpenseListAdapter expenseAdapter;
	
	ExpenseFilter(ExpenseListAdapter a) {
		this.expenseAdapter = a;
	}
	
	/**
	 * An empty or blank constraint matches every expense, because every string contains "".
	 */
	protected FilterResults performFiltering(CharSequence constraint) {
		// create a new list to store the filtered records
		ArrayList filteredTasks = new ArrayList();				
		
		// isolate the constraint and trim it
		String textConstraint = constraint.toString().toLowerCase().trim();
		
		// create a flag to hold the last category
		String lastCategory = "";
		
		// iterate through each task in our list
		for (BudgetExpenseBean expense : (ArrayList<BudgetExpenseBean>)expenseAdapter.items) {	
			// create a local flag to determine if we need to show the header
			boolean needsHeader = false;		
			
			// determine if the text should be included in the filter list
			boolean contains = (expense.getExpense() != null && expense.getExpense().toLowerCase().contains(textConstraint)) ||
				(expense.getNote() != null && expense.getNote().toLowerCase().contains(textConstraint)) ||
				(expense.getPaidBy() != null && expense.getPaidBy().toLowerCase().contains(textConstraint)) ||
				(expense.getCategory() != null && expense.getCategory().toLowerCase().contains(textConstraint)) ||
				(expense.getVendor() != null && expense.getVendor().toLowerCase().contains(textConstraint));
			
			// if we need to add this to the filtered tasks...
			if (contains) {
				// The current category is compared only with the previous match. A category that
				// appears again after a different one gets a second header, so items must be
				// grouped by category.
				if (lastCategory == null ? expense.getCategory() != null : !lastCategory.equals(expense.getCategory())) {
					// we need to show the header for this category
					needsHeader = true;
					// This flag is written onto the beans held in items, so each filter pass
					// replaces the header state of every matching expense.
					lastCategory = expense.getCategory();
				}
				
				// mark whether the category label is shown for this expense
				expense.setPaid(needsHeader);
				// go ahead and add the task to the list filtered list
				filteredTasks.add(expense);
			}
		}		
		
		// update the filter result set
		FilterResults results = new FilterResults();
		// Count is the number of matching expenses.
		results.count = filteredTasks.size();
		results.values = filteredTasks;
		
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results != null) {
			// Replaces only the visible list; items keeps the full set for the next filter pass.
			expenseAdapter.visibleItems = (ArrayList)results.values;
			expenseAdapter.notifyDataSetChanged();
		}
	}
	
}
