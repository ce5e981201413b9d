/*
 * Reads and writes the budget tables (budget_category, budget_expense, vendors, paid_by) through
 * the shared database handle, and turns rows into beans and option items. Category reads add sums
 * taken from budget_expense. Expense reads look up the category name, vendor, payer and total
 * spend, so one row costs several extra queries. The id -100 stands for all categories in
 * getTotals, getCategoryName, listExpensesGroupedByCategory and getExpenseSummary. An expense
 * counts as paid when paid_date is neither '' nor '0'. setFilesDirPath must be called before
 * saveExpense is given a non-empty picture array, because picture files are written under that
 * directory.
 */
package com.caltelix.weddingplanner.budget;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import static com.caltelix.weddingplanner.common.AppUtils.database;
import com.caltelix.weddingplanner.beans.BudgetCategoryBean;
import com.caltelix.weddingplanner.beans.BudgetExpenseBean;
import com.caltelix.weddingplanner.beans.BudgetSummaryBean;
import com.caltelix.weddingplanner.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BudgetDbProcess extends BudgetDbBase {
	
	/**
	 * Base directory for picture files; it stays null until setFilesDirPath is called.
	 */
	private String filesDirPath;
	
	public void setFilesDirPath(String path) {
		this.filesDirPath = path;
	}
	
	private String getExpenseDirectory() {
		if (this.filesDirPath == null) {
			// Thrown on the first picture slot, so no file is written for that call; the expense
			// row already saved by saveExpense stays.
			throw new IllegalAccessError("Please set the budgets files dir path");
		}
		File path = new File(this.filesDirPath , "budget_expense");
		// mkdirs runs on every call and does nothing when the directory already exists; its result
		// is not checked.
		path.mkdirs();
		return path.getAbsolutePath();
	}
	
	/**
	 * Returns BudgetCategoryBean items in query order, each with its estimate's share of the
	 * summed estimate as a percent.
	 */
	public ArrayList listCategories() {
		ArrayList categories = new ArrayList();
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("budget_category", null, null, null, null, null, null);
		// Fetched once before the loop so every row is divided by the same total.
		float totalEstimate = getTotalEstimate();
		while (cursor.moveToNext()) {
			BudgetCategoryBean category = readCategory(cursor);
			
			// Example: an estimate of 250 out of a total of 1000 gives 25.0. When all estimates
			// are 0 this is 0/0, which is NaN; NaN fails the >= 0 test below and becomes 0. A
			// negative result also becomes 0.
			float percent = (category.getEstimate() * 100) / totalEstimate ;
				
			category.setPercent(( percent >= 0 ? AppUtils.roundFloat(percent, 2) : 0));

			categories.add(category);
		}
		cursor.close();
		return categories;
	}
	
	
	/**
	 * Unlike getCategoryDetails, this goes through readCategory, so the bean carries paid, spent
	 * and last-paid figures; returns null when no row has the id.
	 */
	public BudgetCategoryBean findCategory(int id) {
		String where = "id=" + id;
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("budget_category", null, where, null, null, null, null);
		BudgetCategoryBean category = null;
		if (cursor.moveToFirst()) {
			category = readCategory(cursor);
		}
		cursor.close();
		return category;
	}
	
	/**
	 * Builds a pseudo-category with id -100, name "Totals" and percent 100. Its remaining figure
	 * is the total estimate minus all expense amounts, e.g. 5000 - 3200 = 1800. The last-paid
	 * value is 0.
	 */
	public BudgetCategoryBean getTotals() {
		float totalEstimate = getTotalEstimate();
		float totalPaid = getTotalPaidAmount();
		float totalActual = getTotalActual();
		
		return new BudgetCategoryBean(-100, "Totals", totalEstimate, 100, totalPaid, totalActual, (totalEstimate- totalActual) , 0);
	}
	
	/**
	 * Runs three extra queries per category. Percent is passed as 0 here and filled in by
	 * listCategories. The remaining figure is the estimate minus all expenses, paid or not.
	 */
	private BudgetCategoryBean readCategory(Cursor cursor) {
		
		
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String name = cursor.getString(cursor.getColumnIndex("category"));
		float estimate = cursor.getFloat(cursor.getColumnIndex("estimate"));
		
		float paidAmount = getPaidAmountForCategory(id);
		
		float totalSpent = getTotalSpentForCategory(id);
		
		long lastPaidDate = getLastPaidDate(id);
		
		return new BudgetCategoryBean(id, name, estimate, 0, paidAmount, totalSpent, estimate - totalSpent, lastPaidDate);
	}

	private long getLastPaidDate(int categoryId) {
		// No paid_date filter is applied, so unpaid rows of the category take part in the max as
		// well.
		String query = "select max(paid_date) from budget_expense where category_id=" + categoryId;
		Cursor rs = database.rawQuery(query);
		long lastPaid = 0;
		if (rs.moveToFirst()) {
			lastPaid = rs.getLong(0);
		}
		rs.close();
		return lastPaid;
	}

	private float getPaidAmountForCategory(int categoryId) {

		// Only rows whose paid_date is neither '' nor '0' count; this is the per-category
		// counterpart of getTotalPaidAmount.
		String query = "select sum(amount) as paid_amount from budget_expense where paid_date!='' AND paid_date!='0' and category_id="
				+ categoryId;
		Cursor rs = database.rawQuery(query);
		float paid = 0;
		if (rs.moveToFirst()) {
			paid = rs.getFloat(0);
		}
		rs.close();
		return paid;
	}

	private float getTotalPaidAmount() {
		Cursor rs = database.rawQuery("select sum(amount) as paid_amount from budget_expense where paid_date!='' AND paid_date!='0'");
		float paid = 0;
		if (rs.moveToFirst()) {
			paid = rs.getFloat(0);
		}
		rs.close();
		return paid;
	}

	/**
	 * Sums the estimates of all categories; listCategories uses it as the percent denominator and
	 * getTotals as the total estimate.
	 */
	public synchronized float getTotalEstimate() {

		Cursor rs = database.rawQuery("select sum(estimate) as estimate from budget_category");

		float paid = 0;
		if (rs.moveToFirst()) {
			paid = rs.getFloat(0);
		}
		rs.close();
		return paid;
	}

	private synchronized float getTotalSpentForCategory(int categoryId) {
		// Counts every expense in the category, paid or due, unlike getPaidAmountForCategory.
		String query = "select sum(amount) as paid_amount from budget_expense where category_id=" + categoryId;
		Cursor rs = database.rawQuery(query);
		float total = 0;
		if (rs.moveToFirst()) {
			total = rs.getFloat(0);
		}
		rs.close();
		return total;
	}

	/**
	 * Sums all expense amounts, paid or not; readExpense calls it once per expense row to compute
	 * that expense's share.
	 */
	public float getTotalActual() {
		Cursor rs = database.rawQuery("select sum(amount) as actual from budget_expense");
		float total = 0;
		if (rs.moveToFirst()) {
			total = rs.getFloat(0);
		}
		rs.close();
		return total;
	}
	
	/**
	 * -100 maps to "Totals" without a query; an id with no matching row gives an empty string.
	 */
	public String getCategoryName(int id) {
		String categoryName = "";
		if (id == -100) {
			categoryName = "Totals";
		}
		else {
			String where= "id=" +id;
			String[] fields = new String[] { "category" };
			SQLiteDatabase db = database.getDatabase();
			Cursor cursor = db.query("budget_category", fields, where, null, null, null, null);
			if (cursor.moveToFirst()) {
				categoryName = cursor.getString(0);
			} 
			cursor.close();
			
		}
		return categoryName;
	}
	

	/**
	 * Returns a LinkedHashMap from category name to expenses. Keys keep the order in which each
	 * category's first expense appears in the cursor. expenseFilter is compared to the
	 * ExpenseFilter labels, ignoring case.
	 */
	public Map listExpensesGroupedByCategory(int categoryId, String expenseFilter) {
		Map<String, ArrayList<BudgetExpenseBean>> expenseMap = new LinkedHashMap<String, ArrayList<BudgetExpenseBean>>();
		
		String catFilter = "" , joiner = "";
		// Worked cases: category 5 with PAID gives "paid_date!='' AND paid_date!='0' and
		// category_id=5"; category 5 with ALL_EXPENSES clears the joiner, leaving "
		// category_id=5".
		catFilter = " category_id="+categoryId;
		joiner = " and ";
		// -100 drops the category condition; joiner and catFilter become spaces, so only the state
		// filter remains.
		if (categoryId == -100 ) {
			//all categories
			catFilter = " ";
			joiner = " ";
		}
		
		String filter = "" ;
		if (expenseFilter.equalsIgnoreCase(ExpenseFilter.ALL_EXPENSES.getLabel())) {
			filter = "";
			joiner = "" ;
		}
		else if (expenseFilter.equalsIgnoreCase(ExpenseFilter.DUE.getLabel())) {
			filter = "paid_date='' OR paid_date='0'";
		} 
		else if (expenseFilter.equalsIgnoreCase(ExpenseFilter.PAST_DUE.getLabel())) {
			filter = "paid_date='' OR paid_date='0' AND due_date < " +  String.valueOf(System.currentTimeMillis());
		}
		else if (expenseFilter.equalsIgnoreCase(ExpenseFilter.PAID.getLabel())) {
			filter = "paid_date!='' AND paid_date!='0'";
		}
		else if (expenseFilter.equalsIgnoreCase(ExpenseFilter.DEPOSIT_PAID.getLabel())) {
			filter = "deposit > 0" ;
		}
		
		
		String where = filter+ joiner + catFilter;
		// All categories with all expenses: a null where clause returns every row.
		if (categoryId == -100 && (expenseFilter.equalsIgnoreCase(ExpenseFilter.ALL_EXPENSES.getLabel()))) {
			where = null;
		}
		
		
		
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("budget_expense", null, where, null, null, null, null);
		while (cursor.moveToNext()) {
			BudgetExpenseBean expense = readExpense(cursor);
			// Keyed by the category name that readExpense resolved, not by the id, so categories
			// sharing a name share one list.
			String key = expense.getCategory();
			if (expenseMap.containsKey(key)) {
				ArrayList<BudgetExpenseBean> list = expenseMap.get(key);
				list.add(expense);
			}
			else {
				ArrayList<BudgetExpenseBean> list = new ArrayList<BudgetExpenseBean>();
				list.add(expense);
				expenseMap.put(key, list);
			}
		}
		cursor.close();
		return expenseMap;
	}

	/**
	 * Returns five BudgetSummaryBean entries in a fixed order (all, due, past due, paid, deposit
	 * paid), each holding its own count and the overall count.
	 */
	public ArrayList getExpenseSummary(int categoryId) {
		ArrayList summary = new ArrayList();
		
		int paid =0 , deposit = 0, due = 0, pastDue = 0, total = 0;
		
		
		String whereClause = "";
		if (categoryId != -100) {
			whereClause = " where category_id=" +categoryId; 
		}
		String query = "" ;
		// One pass counts every state with sum(case ...); the past-due cutoff is the time at which
		// the query string is built.
		query = "select count(*) as all_exp, "
				+ "sum(case when paid_date='' OR paid_date='0' then 1 else 0 end) due, "
				+ "sum(case when paid_date='' OR paid_date='0' AND due_date < " +  String.valueOf(System.currentTimeMillis()) +" then 1 else 0 end) past_due, "
				+ "sum(case when paid_date!='' AND paid_date!='0' then 1 else 0 end) paid, "
				+ "sum(case when deposit > 0 then 1 else 0 end) deposit_paid "
				+ "from budget_expense"
				+ whereClause;
		
		Cursor cursor = database.rawQuery(query);
		// The counts stay 0 when the cursor has no row.
		if (cursor.moveToFirst()) {
			total = cursor.getInt(cursor.getColumnIndex("all_exp"));
			due = cursor.getInt(cursor.getColumnIndex("due")) ;
			pastDue = cursor.getInt(cursor.getColumnIndex("past_due"));
			paid = cursor.getInt(cursor.getColumnIndex("paid"));
			deposit = cursor.getInt(cursor.getColumnIndex("deposit_paid"));
		}
		
		cursor.close();
		
		summary.add(new BudgetSummaryBean(ExpenseFilter.ALL_EXPENSES.getLabel(), total , total, false, "" ));
		summary.add(new BudgetSummaryBean(ExpenseFilter.DUE.getLabel(), due , total, false, "" ));
		summary.add(new BudgetSummaryBean(ExpenseFilter.PAST_DUE.getLabel(), pastDue , total, false, ""));
		summary.add(new BudgetSummaryBean(ExpenseFilter.PAID.getLabel(), paid , total, false, ""));
		summary.add(new BudgetSummaryBean(ExpenseFilter.DEPOSIT_PAID.getLabel(), deposit , total, false, ""));

		return summary;
	}
	
	/**
	 * Returns null when no expense has the id.
	 */
	public BudgetExpenseBean getExpense(int id) {
		String where = "id=" + id;
		BudgetExpenseBean expense = null;
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("budget_expense", null, where, null, null, null, null);
		if (cursor.moveToFirst()) {
			expense = readExpense(cursor);
		}
		cursor.close();
		return expense;
	}
	
	/**
	 * Each call runs further lookups: the category name query, the vendor and payer names, and a
	 * full sum of amounts for the percent.
	 */
	private BudgetExpenseBean readExpense(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int catId = cursor.getInt(cursor.getColumnIndex("category_id"));
		String category = getCategoryName(catId);
		String expenseName = cursor.getString(cursor.getColumnIndex("expense_name"));
		float cost = cursor.getFloat(cursor.getColumnIndex("amount"));
		
		//parsing date strings to long
		String dueDateString = cursor.getString(cursor.getColumnIndex("due_date"));
		// Dates are stored as strings. '' gives 0 here, and '0', which saveExpense writes for a
		// zero date, also parses to 0; other text is parsed as a long.
		long dueDate = (dueDateString.equals("")) ? 0 : Long.valueOf(dueDateString); 
		
		String paidDateString = cursor.getString(cursor.getColumnIndex("paid_date"));
		long paidDate = (paidDateString.equals("")) ? 0 : Long.valueOf(paidDateString); 
		String vendor = AppUtils.getVendorName(cursor.getInt(cursor.getColumnIndex("vendor_id")));
		String paidBy = AppUtils.getPaidByName(cursor.getInt(cursor.getColumnIndex("paidby_id")));
		String comments = cursor.getString(cursor.getColumnIndex("comments"));;
		float deposit = cursor.getFloat(cursor.getColumnIndex("deposit"));
		
		// Paths as written by savePictures; '' marks a slot with no picture.
		String[] picturesPath = new String[2];
		picturesPath[0] = cursor.getString(cursor.getColumnIndex("picture_1"));
		picturesPath[1] = cursor.getString(cursor.getColumnIndex("picture_2"));
		
		// This cost's share of all expense amounts, recomputed for every row.
		float percent = AppUtils.calculatePercentageFloat(cost, getTotalActual());
		BudgetExpenseBean record = new BudgetExpenseBean(id, category, expenseName, cost, dueDate, paidDate, vendor, paidBy,  percent, comments, picturesPath, deposit);
		
		
		
		return record;
	}
	
	
	/**
	 * Lightweight lookup that holds only the id, name and estimate, without the expense sums
	 * readCategory adds; returns null when the id is absent.
	 */
	public BudgetCategoryBean getCategoryDetails(int categoryId) {
		BudgetCategoryBean category = null;
		String where = "id=" +categoryId;
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("budget_category", null, where, null, null, null, null);
		if (cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String catName = cursor.getString(cursor.getColumnIndex("category"));
			float estimate = cursor.getFloat(cursor.getColumnIndex("estimate"));
			
			category = new BudgetCategoryBean(id, catName, estimate);
			
		}
		cursor.close();
		
		return category;
	}

	/**
	 * An id of -1 inserts a row and returns the new id, which is -1 when SQLite's insert fails.
	 * Any other id updates that row and is returned, or -1 when no row matched. The estimate is
	 * rounded to two decimals before storing.
	 */
	public int saveCategory(int categoryId, String catName, float estimate) {
		SQLiteDatabase db = database.getDatabase();
		ContentValues values = new ContentValues();
		values.put("category", catName);
		values.put("estimate",  AppUtils.roundFloat(estimate, 2));
		if (categoryId == -1) {
			categoryId = (int) db.insert("budget_category", null, values);
		}
		else {
			String where = "id=" + categoryId;
			int rowUpdated = db.update("budget_category", values, where, null);
			if (rowUpdated <= 0) {
				categoryId = -1;
			}
		} 
		
		return categoryId;
		
	}
	
	/**
	 * Removes the category and then all of its expenses; the result only reports whether the
	 * category row existed.
	 */
	public boolean deleteCategory(int categoryId) {
		
		String where = "id=" + categoryId;
		SQLiteDatabase db = database.getDatabase();
		int rows = db.delete("budget_category", where, null);
		
		String where2 = "category_id=" + categoryId;
		db.delete("budget_expense", where2, null);
		return rows > 0; 
		
		
	}
	
	/**
	 * Empties both budget tables and keeps vendors and paid_by. Returns true only if at least one
	 * category was deleted.
	 */
	public boolean deleteAllBudgets() {
		SQLiteDatabase db = database.getDatabase();
		
		int rows = db.delete("budget_category", null, null);
		db.delete("budget_expense", null, null);
		return rows > 0; 
		
	}
	
	/**
	 * Vendor options in query order, each holding a reference back to this instance.
	 */
	public ArrayList listVendors() {
		ArrayList list = new ArrayList();
		String[] fields = new String[] { "id", "vendor" };
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("vendors", fields, null, null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(readVendor(cursor));
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Returns null when no vendor has the id.
	 */
	public VendorItem getVendor(int id) {
		VendorItem vendor = null;
		String where = "id=" + id;
		String[] fields = new String[] { "id", "vendor" };
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("vendors", fields, where, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			vendor = readVendor(cursor);
		} 
		cursor.close();
		return vendor;
	}
	
	private VendorItem readVendor(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String vendorName = cursor.getString(cursor.getColumnIndex("vendor"));
		return new VendorItem(this, id, vendorName);
	}

	

	/**
	 * Name-only category options; no sums are computed, unlike listCategories.
	 */
	public ArrayList<BudgetCategoryItem> listCategoryOptions() {
		ArrayList<BudgetCategoryItem> list =  new ArrayList<BudgetCategoryItem>();
		String[] fields = new String[] { "id", "category" };
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("budget_category", fields, null, null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(readCategoryOption(cursor));
		}
		cursor.close();
		return list;
	}
	
	private BudgetCategoryItem readCategoryOption(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String catName = cursor.getString(cursor.getColumnIndex("category"));
		
		return new BudgetCategoryItem(this, id, catName);
	}

	/**
	 * Payer options in query order, built from the id and name columns.
	 */
	public ArrayList<PaidByItem> listPaidBy() {
		ArrayList<PaidByItem> list =  new ArrayList<PaidByItem>();
		String[] fields = new String[] { "id", "name" };
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("paid_by", fields, null, null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(readPaidBy(cursor));
		}
		cursor.close();
		return list;
	}
	
	private PaidByItem readPaidBy(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String paidByName = cursor.getString(cursor.getColumnIndex("name"));
		
		return new PaidByItem(this, id, paidByName);
	}

	/**
	 * Always returns two entries; both stay null when the expense does not exist.
	 */
	public String[] getExpensePictures(int expenseId) {
		String[] fields = new String[] { "picture_1", "picture_2" };
		String where = "id=" + expenseId;
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("budget_expense", fields, where, null, null, null, null);
		
		String[] images = new String[2];
		
		if (cursor.moveToFirst()) {
			images[0] = cursor.getString(0);
			images[1] = cursor.getString(1);
		} 
		cursor.close();
		return images;
	}
	
	/**
	 * An expenseId of -1 inserts and any other value updates. The returned id is -1 when the
	 * insert or update fails, and pictures are written only for a valid id. Zero dates are stored
	 * as "0", which the paid and due queries read as not paid.
	 */
	public int saveExpense(int expenseId, int categoryId, String expenseName, 
			float amount, long dueDateValue, long paidDateValue, 
			int vendorId, int paidBy, String comments, Bitmap[] pictures, float deposit) {
		
		SQLiteDatabase db = database.getDatabase();
		ContentValues values = new ContentValues();
		values.put("category_id", categoryId);
		values.put("expense_name", expenseName);
		values.put("amount",  amount);
		values.put("due_date", (dueDateValue == 0 ? "0" : String.valueOf(dueDateValue)));
		
		values.put("paid_date", (paidDateValue ==0 ? "0" : String.valueOf(paidDateValue)));
		values.put("vendor_id", vendorId);
		values.put("paidby_id", paidBy);
		values.put("comments", comments);
		values.put("deposit", deposit);
		
		if (expenseId == -1) {
			expenseId = (int) db.insert("budget_expense", null, values);
		}
		else {
			String where = "id=" + expenseId;
			int rowUpdated = db.update("budget_expense", values, where, null);
			if (rowUpdated <= 0) {
				expenseId = -1;
			}
		}
		//save picture files
		if (expenseId != -1) {
			savePictures(expenseId, pictures);
		}
		return expenseId;
	}

	/**
	 * Writes each non-null bitmap as a JPEG at quality 100, named by expense id and slot; e.g.
	 * expense 7, slot 1 becomes wp_expense_7_1.jpg and overwrites any earlier file. A null slot
	 * deletes that file and stores ''. A write error also stores '' for that slot.
	 */
	private void savePictures(int expenseId, Bitmap[] bitmaps) {
		// Slots past the bitmap array's length stay null and are stored as null.
		String[] fileUris = new String[2];
		for(int i = 0; i< bitmaps.length; i++) {
			
			Bitmap bitmap = bitmaps[i];
			
			File file = new File(getExpenseDirectory(), "wp_expense_"+expenseId + "_" + i +".jpg");
			if (bitmap !=null) {
				try {
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					//add file path
					fileUris[i] = file.getAbsolutePath();
					
				} catch (FileNotFoundException e) {
					fileUris[i] = "";
					e.printStackTrace();
				} catch (IOException e) {
					fileUris[i] = "";
					e.printStackTrace();
				}
			}
			else {
				//delete the file if it exist
				if (file.exists()) {
					file.delete();
				}
				fileUris[i] = "";
			}
		}
		
		// picture_1 and picture_2 are always overwritten together, so a re-save with a null slot
		// clears that path.
		ContentValues values = new ContentValues();
		
		values.put("picture_1", fileUris[0]);
		values.put("picture_2", fileUris[1]);
		
		String where = "id=" + expenseId;
		SQLiteDatabase db = database.getDatabase();
		
		int rowUpdated = db.update("budget_expense", values, where, null);
		Log.e("BudgetDBProcess", "Image update rows:" + rowUpdated);
		
	}
	
	/**
	 * Deletes only the expense row; returns true when a row was removed.
	 */
	public boolean deleteExpense(int id) {
		String where = "id="+id;
		SQLiteDatabase db = database.getDatabase();
		int rows = db.delete("budget_expense", where, null);
		return rows > 0;
	}

}
